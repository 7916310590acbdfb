/*
 * Loads a user's portrait into an ImageView through a fluent holder built by with(context). into()
 * first shows the copy stored at FileUtil.getUserPortrait(account). If a URL is set and
 * downloading is allowed, it then fetches the image with Glide on an io thread and shows it on the
 * main thread. Finally it copies the image over the stored file on the holder's own single-thread
 * executor. The holder's lock is shared between showing and that copy. downloadOnly() runs the
 * same download and copy without requiring a target view.
 */
package com.velravik.video.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PortraitUtil {

    private static String getPortrait(String account) {
        return FileUtil.getUserPortrait(account);
    }

    public static PortraitHolder with(Context c) {
        PortraitHolder h = new PortraitHolder(c);
        return h;
    }

    public static class PortraitHolder {

        private Context context;
        private int placeHolder;
        private int errorHolder;
        private String account;
        private String portraitUrl;
        private ImageView iv;
        /**
         * Taken both by show() on the main thread and by the copy in writeToDisk() on the executor
         * thread.
         */
        private ReentrantLock lock = new ReentrantLock();
        /**
         * When false, downIfNeed emits nothing, so only the stored portrait is shown.
         */
        private boolean shouldDownload = true;
        /**
         * Allows at most one thread, with an unbounded queue, so copies run one at a time in
         * submission order. The zero keep-alive lets the thread end once the queue is empty. Each
         * holder owns its own executor.
         */
        private ExecutorService service = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());

        private PortraitHolder(Context c) {
            this.context = c;
        }

        public PortraitHolder account(String account) {
            this.account = account;
            return this;
        }

        public PortraitHolder url(String url) {
            this.portraitUrl = url;
            return this;
        }

        public PortraitHolder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public PortraitHolder errorHolder(int errorHolder) {
            this.errorHolder = errorHolder;
            return this;
        }

        public PortraitHolder shouldDownload(boolean shouldDownload) {
            this.shouldDownload = shouldDownload;
            return this;
        }

        /**
         * If into() has not set a view, show() returns at once, so this only refreshes the stored
         * file. Download errors are dropped.
         */
        public void downloadOnly() {
            downIfNeed(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onNext(File file) {
                            show(file, PortraitHolder.this);
                            writeToDisk(file, getPortrait(account));
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
        }

        public void into(ImageView iv) {
            this.iv = iv;

            // A missing context or account ends the call before any file or network access; iv has
            // already been recorded.
            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(account)) {
                return;
            }

            String path = getPortrait(account);
            File f = new File(path);
            // Showing the stored file first gives an immediate picture; the downloaded image
            // replaces it when it arrives.
            if (f.exists() && !f.isDirectory()) {
                show(f, this);
            }

            downIfNeed(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onNext(File file) {
                            show(file, PortraitHolder.this);
                            // path is the file shown above, so the next call displays the new
                            // image straight away.
                            writeToDisk(file, path);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }

        private Observable<File> downIfNeed(PortraitHolder h) {

            // An empty URL and shouldDownload(false) both give an empty Observable, which
            // completes without calling onNext.
            if (TextUtils.isEmpty(h.portraitUrl)) {
                return Observable.empty();
            }

            if (!h.shouldDownload) {
                return Observable.empty();
            }

            // get() blocks until Glide has the file at full size, which is why it runs on the io
            // scheduler. A failed load reaches the subscriber's onError.
            return Observable.fromCallable((Callable<File>) () -> Glide.with(h.context).load(h.portraitUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get())

                    .subscribeOn(Schedulers.io());

        }

        private void show(File f, PortraitHolder h) {
            if (f != null && f.exists()) {
                if (h.iv == null) {
                    return;
                }
                try {
                    // Waits up to 10 seconds for the lock that writeToDisk holds while copying.
                    // Glide queues the request asynchronously, so the lock covers only the call
                    // that starts it.
                    this.lock.tryLock(10, TimeUnit.SECONDS);
                    // DiskCacheStrategy.NONE stops Glide from keeping a disk copy of the local
                    // file, whose contents writeToDisk may later replace at the same path.
                    Glide.with(context).load(f)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(h.iv);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    this.lock.unlock();
                }
            }
        }

        private void writeToDisk(File f, String portrait) {
            service.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        lock.tryLock(10, TimeUnit.SECONDS);
                        // Both streams are closed by try-with-resources before the downloaded file
                        // is deleted. Any exception skips the delete and leaves the source in
                        // place.
                        try (FileInputStream fis = new FileInputStream(f);
                             FileOutputStream fos = new FileOutputStream(portrait)) {
                            byte[] buf = new byte[1024];
                            int read;

                            // Copies in 1 KB chunks until read returns -1 at end of file.
                            while ((read = fis.read(buf)) > 0) {
                                fos.write(buf, 0, read);
                            }
                            fos.flush();
                        }

                        f.delete();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                }
            });

        }
    }

}
