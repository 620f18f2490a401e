/*
 * Runs a subclass's doInBackground on a thread pool that the subclass supplies, and delivers
 * progress, the result or a cancellation back through one shared static Handler. The execute
 * method moves the status from PENDING to RUNNING, calls onPreExecute on the caller's thread,
 * stores the arguments in the worker callable and submits the FutureTask. When the future
 * completes, its done hook reads the outcome and posts a message. The handler then calls finish
 * (onPostExecute, then FINISHED), onProgressUpdate or onCancelled. An instance can be executed
 * only once.
 */
package com.s.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BackgroundTask<Params, Progress, Result> {
    /**
     * Created during class initialisation, so the Handler binds to the Looper of that thread, and
     * callbacks from every task run on it.
     */
    private static final InternalHandler handler = new InternalHandler();

	/**
	 * Written by execute and by finish on the handler thread; volatile makes each write visible to
	 * other threads.
	 */
	private volatile Status status = Status.PENDING;

    /**
     * Indicates the current status of the task. Each status will be set only
     * once during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link com.s.task.BackgroundTask#onPostExecute(Object)} has finished.
         */
        FINISHED,
    }
    
    /**
     * The call method runs on a pool thread and reads params, so execute must assign params before
     * it submits the future.
     */
    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {

        @Override
        public Result call() throws Exception {
            return doInBackground(params);
        }

    };
    
    private final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        protected void done() {
            Result result = null;
            try {
                // The get call does not block here, because done runs only after the future has
                // completed; get rethrows the outcome as one of the exceptions caught below.
                result = get();

            } catch (InterruptedException e) {
                Log.w(getClass().getSimpleName(), e);
            } catch (ExecutionException e) {
                // An exception thrown by doInBackground arrives wrapped in ExecutionException and
                // is rethrown on the pool thread, so no result or cancel message is posted.
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                // The data array is null because the handler reads nothing for a cancel. Since
                // finish is not called on this path, status stays RUNNING.
                handler.obtainMessage(InternalHandler.MESSAGE_POST_CANCEL,
                          new TaskResult<Result>(BackgroundTask.this, (Result[]) null)).sendToTarget();
                
                return;
            } catch (Throwable t) {
                throw new RuntimeException("An error occured while executing "
                        + "doInBackground()", t);
            } 
            
            // The single result is wrapped as a one-element array, and the handler reads element
            // 0; a null result still gives an array holding one null.
            handler.obtainMessage(InternalHandler.MESSAGE_POST_RESULT,
                    new TaskResult<Result>(BackgroundTask.this, result))
                    .sendToTarget();
        }
    };
    
    public final boolean isCancelled() {
        return future.isCancelled();
    }

	public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }
    
	/**
	 * Throws if status is RUNNING or FINISHED. For example, a second execute call fails with the
	 * "already running" message until finish sets FINISHED, and with the "only once" message after
	 * that.
	 */
	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }
        
        // Status is set before onPreExecute, so a call to execute from inside onPreExecute is
        // rejected.
        status = Status.RUNNING;
        onPreExecute();
        worker.params = params;

        ThreadPoolExecutor executor = getExecutor();
        // With no executor, nothing is submitted and null is returned. Status is already RUNNING
        // at this point, so any later execute call on this instance throws.
        if(executor != null){
        	executor.execute(future);
        	return this;
        }
        return null;
    }

    /**
     * Meant to be called from doInBackground; the values are passed on to onProgressUpdate on the
     * handler's thread.
     */
    protected final void publishProgress(Progress... values) {
        handler.obtainMessage(InternalHandler.MESSAGE_POST_PROGRESS,
        		new TaskResult<Progress>(this, values)).sendToTarget();
    }

    protected abstract Result doInBackground(Params... params);
    
    /**
     * Runs on the calling thread before {@link #doInBackground}
     * 
     */
    protected void onPreExecute(){}
    
    /**
     * Runs through the internal handler after {@link #doInBackground}. The specified result
     * is the value returned by {@link #doInBackground}
     * <br>
     * <br>This method won't be invoked 
     * if the tasked was cancelled.
     * 
     */
    protected void onPostExecute(Result result){}
    
    /**
     * Runs through the internal handler after {@link #cancel(boolean)} is invoked.
     */
    protected void onCancelled(){}

    /**
     * Queried on every execute; returning null makes execute skip the work.
     */
    protected abstract ThreadPoolExecutor getExecutor();

    /**
     * Runs through the internal handler after {@link #publishProgress} is invoked 
     * 
     * @see #publishProgress
     */
    protected void onProgressUpdate(Progress... values){}
  
    /**
     * Runs on the handler thread for a result message. Because onPostExecute runs before status
     * becomes FINISHED, the status still reads RUNNING inside onPostExecute.
     */
    protected void finish(Result result) {
        onPostExecute(isCancelled() ? null : result);
        status = Status.FINISHED;
    }
    
    private static class InternalHandler extends Handler {
    	private static final int MESSAGE_POST_RESULT = 0x01;
    	private static final int MESSAGE_POST_PROGRESS = 0x02;
    	private static final int MESSAGE_POST_CANCEL = 0x03;    		

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // The element type of data depends on the message: progress values for
            // MESSAGE_POST_PROGRESS, and the single result for MESSAGE_POST_RESULT.
            TaskResult data = (TaskResult) msg.obj;
            switch (msg.what) {
            case MESSAGE_POST_RESULT:
                data.task.finish(data.data[0]);
                break;
            case MESSAGE_POST_PROGRESS:
            	data.task.onProgressUpdate(data.data);
                break;
            case MESSAGE_POST_CANCEL:
            	data.task.onCancelled();
            }
        }
    }
    
	private abstract static class WorkerCallable<Params, Result>
			implements Callable<Result> {

        Params[] params; 
    }
    
    /**
     * Pairs a task with its payload, so that the one static handler can route each message back to
     * the task that sent it.
     */
    @SuppressWarnings("rawtypes")
    private static class TaskResult<Data> {
        final BackgroundTask task;
        final Data[] data;
        
        @SuppressWarnings("unchecked")
		TaskResult(final BackgroundTask anTask, final Data... someData) {
            task = anTask;
            data = someData;
        }
    }
}
