/*
 * Runs image uploads on a fixed thread pool fed by a dedicated looper thread and reports each
 * successful upload to a handler that removes the first view of the parent layout. upload queues a
 * Runnable and posts one message to the poll handler. Each message takes one task in FIFO or LIFO
 * order, hands it to the executor, then blocks on pollSemaphore, so at most threadCount uploads
 * run at once. A failed upload drops every queued task and message. Subclasses supply startUpload
 * and initT, the fluent setters return initT's instance, and recycle stops the looper and the
 * pool.
 */
package com.huawei.it.xinsheng.lib.publics.publics.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import z.td.component.utils.LogUtil;

/**
 * 上传图片 (图片队列)
 * @Explain 图片队列:
 *          1.Type 只支持 FIFO 和 LIFO
 *          2.ExecutorService 是 Executors.newFixedThreadPool 方式, 并且根据线程池大小释放 Semaphore 大小
 *          3.子线程里执行任务 比如 上传图片 则 调用 addTask 传入 Runnable Task
 *              相反的释放信号量, 通知子线程 发图片数据给 主线程
 *          4.主线程进行UI显示工作
 */
public abstract class BaseImageQueueUpload<T extends BaseImageQueueUpload<?>> {

    protected final static int COMMON_PICTURE_SIZE = 500;

    protected final static int ORIGINAL_PICTURE_SIZE = 5 * 1024;

    protected int MAX_IMAGE = 500;

    /** 图片队列任务 **/
    private LinkedList<Runnable> mTaskList;
    private ExecutorService executor;

    /** 信号量 互斥线程执行 和 告诉 handler 任务 **/
    private Semaphore pollSemaphore;
    /**
     * Starts with one permit: the constructor takes it and the poll thread returns it once
     * mPollHandler exists, which lets addTask wait for the handler.
     */
    private Semaphore mSemaphore = new Semaphore(1);

    private Handler mPollHandler;
    private Handler mUIHandler;

    private Type mType = Type.LIFO;

    /**
     * Reset to zero by init and by setActivity.
     */
    protected int uploadedSize = 0;

    protected Activity activity;

    protected int picCount;

    protected String[] attachId;

    private ViewGroup sendPostLinearLayout;

    private T instance;

    public BaseImageQueueUpload(int threadCount, Type type) {
        init(threadCount, type);
    }

    private void init(int threadCount, Type type) {

        try {
            mSemaphore.acquire();
        } catch (InterruptedException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        // 轮询线程[图片队列 轮询]
        Thread mPollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The looper must be prepared on this thread before the Handler is created, so
                // that the Handler binds to it.
                Looper.prepare();
                mPollHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Each message consumes exactly one task from mTaskList.
                        executor.execute(getTask());
                        try {
                            // Blocks the poll thread once threadCount uploads are in flight. Each
                            // finished upload returns a permit; later messages wait in the
                            // looper queue.
                            pollSemaphore.acquire();
                        } catch (InterruptedException e) {
                            LogUtil.$_sys("---Exception---" + e.getMessage());
                        }
                    }
                };

                // Released only after mPollHandler is assigned, waking any addTask waiting for it.
                mSemaphore.release();

                Looper.loop();
            }
        });
        mPollThread.start();

        // Created after the poll thread starts. handleMessage reads them only when a message
        // arrives, and addTask sends messages only after construction.
        executor = Executors.newFixedThreadPool(threadCount);
        pollSemaphore = new Semaphore(threadCount);
        mTaskList = new LinkedList<>();
        mType = type;

        uploadedSize = 0;

        // Runs inside the superclass constructor, before subclass field initializers, so initT
        // must not rely on subclass fields.
        this.instance = initT();
    }

    /**
     * 根据 Type 取出任务
     */
    private synchronized Runnable getTask() {
        // LIFO runs the newest waiting task first: with A, B and C queued before the poll thread
        // handles any message, C is executed first.
        if (mType == Type.FIFO) {
            return mTaskList.removeFirst();
        } else if (mType == Type.LIFO) {
            return mTaskList.removeLast();
        }
        return null;
    }

    /**
     * 设置最大图片大小
     */
    public void setMaxImageSize(int max_image) {
        this.MAX_IMAGE = max_image;
    }

    /**
     * 添加任务
     */
    private synchronized void addTask(Runnable runnable) {
        try {
            // Waits for the poll thread to release the permit, then gives it back straight away so
            // the permit stays available for later calls.
            if (mPollHandler == null) {
                mSemaphore.acquire();
                mSemaphore.release();
            }
        } catch (InterruptedException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        mTaskList.add(runnable);
        // One message per task keeps the message count equal to the task count.
        mPollHandler.sendEmptyMessage(0x11);
    }

    /**
     * 上传 [任务队列形式]
     */
    protected abstract boolean startUpload(String path, Object... params);

    public void upload(final String path, final View view, final Object... params) {
        // Created once, on the thread that first calls upload, and it keeps the view from that
        // first call.
        if (mUIHandler == null) {
            mUIHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    refreshView(msg, view);
                }
            };
        }

        addTask(new Runnable() {
            @Override
            public void run() {
                uploadPicture(path, params);
            }
        });
    }

    /**
     * The String parameters can never end in a Boolean, so uploads from this overload always
     * report isAttachFile as false.
     */
    public void upload(final String path, final String... params) {
        if (mUIHandler == null) {
            mUIHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    refreshView(msg, null);
                }
            };
        }

        addTask(new Runnable() {
            @Override
            public void run() {
                uploadPicture(path, params);
            }
        });
    }

    /**
     * Runs on a pool thread; only the result message goes to mUIHandler.
     */
    private void uploadPicture(String path, Object[] params) {
        try {
            boolean result = startUpload(path, params);
            if(result) {
                Message message = mUIHandler.obtainMessage();
                HandlerBeanHolder bean = new HandlerBeanHolder();
                bean.msg = path;

                /** 上传返回结果需要特殊处理的标识 **/
                Object obj = params.length > 0 ? params[params.length - 1] : null;
                if(obj instanceof Boolean) {
                    bean.isAttachFile = (boolean) obj;
                }

                message.obj = bean;
                mUIHandler.sendMessage(message);
            } else {
                // 上传失败，取消本次轮询: the queued messages and their tasks are dropped together, on
                // the poll thread, so that no message is left between the queue and getTask.
                mPollHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (BaseImageQueueUpload.this) {
                            mPollHandler.removeMessages(0x11);
                            mTaskList.clear();
                        }
                    }
                });
            }
        } finally {
            // Released in finally, so a failed or throwing upload still frees a slot for the poll
            // thread.
            pollSemaphore.release();
        }
    }

    /**
     * 刷新界面 因为图片 + 文件的 界面 效果,文件办法不需要删除顶部图片
     */
    private void refreshView(Message msg, View view) {
        // With no parent layout set, results are ignored. Attach-file results and empty layouts
        // leave the views untouched.
        if(sendPostLinearLayout != null) {
            HandlerBeanHolder bean = (HandlerBeanHolder) msg.obj;
            if(bean == null || bean.isAttachFile == true || sendPostLinearLayout.getChildCount() <= 0) {
            } else {
                sendPostLinearLayout.removeViewAt(0);
            }
        }
    }

    public enum Type {
        FIFO, LIFO
    }

    /**
     * 上传图片需要的参数 Handler 能传输是 Message 因此需要加如到 Bean
     * 当需要上传图片参数多样 那么需要扩展
     *
     */
    private class HandlerBeanHolder {
        String msg;
        boolean isAttachFile;
    }

    /**
     * Must return the concrete subclass instance that the fluent setters hand back.
     */
    protected abstract T initT();

    public T setActivity(Activity activity) {
        this.activity = activity;
        this.uploadedSize = 0;
        return instance;
    }

    public T setParentLayout(ViewGroup layout) {
        this.sendPostLinearLayout = layout;
        return instance;
    }

    public T setFileCount(int fileCount) {
        this.picCount = fileCount;
        // Sized to the file count, and reallocated on every call.
        this.attachId = new String[fileCount];
        return instance;
    }

    public void recycle() {
        // Queued messages are removed before the looper quits, and shutdown lets running uploads
        // finish; the instance cannot queue work afterwards.
        mPollHandler.removeCallbacksAndMessages(null);
        mPollHandler.getLooper().quit();
        executor.shutdown();
        executor = null;
    }
}
