/*
 * Runs file downloads over the okhttps client, keeps each task's state and progress in
 * DatabaseProvider.downloadDao, and announces every change on the default EventBus as
 * DownloadStateChanged or DownloadProgressChanged. init() builds the instance read by
 * getInstance() and then pauses every stored task not yet done. startTask marks a task waiting
 * once two download handles are held in tasks; a success, failure or start error frees the slot
 * and calls startNextTask. pauseTask and the progress callback share the manager's lock, and
 * running holds the task object each callback updates, so a pause can silence it.
 */
package download;

import android.content.Context;
import android.os.Environment;

import app.browser.window2.AppController;
import app.browser.base.DatabaseProvider;
import app.model.DownloadTask;
import app.util2.AppHelper;
import app.util2.FileUtils;
import app.util2.MediaScanner;

import com.ejlchina.okhttps.Download;
import com.ejlchina.okhttps.HTTP;
import com.ejlchina.okhttps.Process;

import org.greenrobot.eventbus.EventBus;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class DownloadManager {
    /**
     * State codes stored on each DownloadTask and sent in DownloadStateChanged; STATE_ADDED is
     * what deleteTask and deleteTasks post for a removed id, and STATE_DONE is the only state
     * loadTasks leaves alone.
     */
    public static int STATE_NONE = 0;
    public static int STATE_DOWNLOADING = 1;
    public static int STATE_DONE = 2;
    public static int STATE_PAUSED = 3;
    public static int STATE_FAILED = 4;
    public static int STATE_WAITING = 10;
    public static int STATE_ADDED = 11;

    /**
     * Client built once with default settings; every startTask call sends its request through it.
     */
    private final HTTP downloader;

    /**
     * One download handle per task id; its size is the count checked against two in startTask, and
     * removeTask pauses a handle before dropping it.
     */
    private final ConcurrentHashMap<String, Download.Ctrl> tasks ;
    /** The task object each running download reports on (the lists hold copies of their own). */
    private final ConcurrentHashMap<String, DownloadTask> running = new ConcurrentHashMap<>();
    /**
     * Stays null until init() runs; getInstance() returns whatever init() last stored.
     */
    private static DownloadManager instance = null;

    public DownloadManager() {
        this.tasks = new ConcurrentHashMap<>();
        this.downloader = HTTP
                .builder()
                .build();
    }

    /**
     * Pauses the running download's handle before dropping it. Returns false when the id is not tracked.
     */
    private boolean removeTask(String taskId) {
        /*
            hàm gỡ download task ra khỏi task list.
        */
        new StringBuilder().append("remove task .... ").append(taskId); 
        // The running entry is dropped even when no handle is tracked for the id.
        running.remove(taskId);

        if (this.tasks.containsKey(taskId)) {
            /* kiểm tra task đầu vào tồn tại trong danh sách tasks không */
            Download.Ctrl ctrl = this.tasks.get(taskId);
            // containsKey and get are two separate steps, so another thread's remove in between
            // leaves ctrl null; this check covers that.
            if (ctrl != null) {
                ctrl.pause();
            }
            this.tasks.remove(taskId);
            return true;
        }
        return false;
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Tries number, then number+1 and so on, until no file has the name. With the dot found in "clip.mp4",
     * number 1 gives "clip(1).mp4"; when dotIndex is -1, "clip" gives "clip(1)".
     */
    private String getUniqueFileName(int number, String path) {
        String numberedPath;
        // The first dot of the file's name, not of the folders above it.
        int dotIndex = StringsKt.indexOf(path, ".", path.lastIndexOf(File.separator) + 1, false);
        if (dotIndex == -1) {
            numberedPath = path + "(" + number + ")";
        } else {
            // The extension runs from the file name's first dot, so "a.tar.gz" with number 1
            // becomes "a(1).tar.gz".
            String extension = path.substring(dotIndex);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(path.substring(0, dotIndex));
            stringBuilder.append("(");
            stringBuilder.append(number);
            stringBuilder.append(")");
            stringBuilder.append(extension);
            numberedPath = stringBuilder.toString();
        }
        // Each retry numbers the original path, not the last candidate: with "clip.mp4" and
        // "clip(1).mp4" both present, number 2 gives "clip(2).mp4", not "clip(1)(2).mp4".
        return new File(numberedPath).exists() ? getUniqueFileName(number + 1, path) : numberedPath;
    }

    /**
     * instance is set before the job is handed to AppHelper.runOnBackground, because
     * loadInstanceTasks reads it.
     */
    public static void init() {
        instance = new DownloadManager();
        AppHelper.runOnBackground(() -> loadInstanceTasks());
    }

    private static void loadInstanceTasks() {
        instance.loadTasks();
    }

    /**
     * Starts only the first task getQueued returns and does nothing on an empty list; startTask
     * may still set that task waiting if both slots are held.
     */
    private synchronized void startNextTask() {
        List<DownloadTask> queuedTasks = DatabaseProvider.downloadDao.getQueued();
        if (queuedTasks.size() == 0) return;

        new StringBuilder().append("try start task ====> ").append(queuedTasks.get(0).getTaskId());
        startTask(queuedTasks.get(0));
    }

    /**
     * Copies the task's file into AppHelper.getCacheDir(), whose text is joined to the file name
     * with no separator added, and returns the copy's path, or an empty string when the copy
     * fails.
     */
    public String prepareFile(Context context, DownloadTask downloadTask) {
        String newPath = "";
        File file = new File(downloadTask.getPath());
        String filePath = AppHelper.getCacheDir() + file.getName();

        if (FileUtils.copyFile(file.getAbsolutePath(), filePath)) {
            newPath = filePath;
        }
        return newPath;
    }

    public void deleteTaskFile(DownloadTask downloadTask) {
        FileUtils.deleteFile(downloadTask.getPath());
    }

    public void deleteTaskFiles(List<DownloadTask> downloadTasks) {
        for(DownloadTask task : downloadTasks) {
            FileUtils.deleteFile(task.getPath());
        }
    }

    /**
     * Private storage under the app's files dir, ending in Browser/Download; getPublicDownloadDir
     * uses browser/downloads under external storage, so the two differ in case and spelling.
     */
    public String getDownloadDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "Browser" + File.separator + "Download";
    }

    public String getDownloadDirFor(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getDownloadDir(context));
        stringBuilder.append(File.separator);
        stringBuilder.append(fileName);
        return stringBuilder.toString();
    }

    public String getPublicDownloadDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "browser" + File.separator + "downloads";
    }

    /**
     * Keeps the plain name when no file has it; otherwise getUniqueFileName starts at 1, so a
     * taken "clip.mp4" gives "clip(1).mp4", or "clip(2).mp4" when that is taken too.
     */
    public String getFileDownloadPath(Context context, String fileName) {
        String filePath = getDownloadDirFor(context, fileName);
        return new File(filePath).exists() ? getUniqueFileName(1, filePath) : filePath;
    }

    /**
     * Every stored task not in STATE_DONE, including downloading, waiting and failed ones, goes
     * through pauseTask, so each is saved and announced as paused.
     */
    public synchronized void loadTasks(){
        List<DownloadTask> storedTasks = DatabaseProvider.downloadDao.getAll();
        for (DownloadTask downloadTask : storedTasks) {
            new StringBuilder().append("init task state ---> : ").append(downloadTask.getName()).append("  /  ").append(downloadTask.getStateCode());
            if (downloadTask.getState() == STATE_DONE){
                continue;
            }
            pauseTask(downloadTask);
        }
    }

    public synchronized List<DownloadTask> getTasks(Context context) {
        return DatabaseProvider.downloadDao.getAll();
    }

    /**
     * Deletes every stored task, both row and file, through deleteTasks.
     */
    public synchronized void deleteAll(Context context) {
        deleteTasks(context, DatabaseProvider.downloadDao.getAll());
    }

    /**
     * Pauses the task, so a running download stops and its later reports are dropped (else they
     * would store the row again), deletes the stored row and the file, then reports STATE_ADDED
     * for the id.
     */
    public synchronized void deleteTask(DownloadTask downloadTask) {
        pauseTask(downloadTask);
        DatabaseProvider.downloadDao.deleteById(downloadTask.getTaskId());
        getInstance().deleteTaskFile(downloadTask);
        EventBus.getDefault().post(new DownloadStateChanged(downloadTask.getTaskId(), STATE_ADDED));
    }

    public synchronized void deleteTasks(Context context, List<DownloadTask> downloadTasks) {
        // each is paused first, as in deleteTask
        for (DownloadTask downloadTask : downloadTasks) {
            pauseTask(downloadTask);
        }
        // Rows go in one batch call after every task is paused; the files are removed next and the
        // STATE_ADDED events go out last, one per task.
        DatabaseProvider.downloadDao.delete(downloadTasks.toArray(new DownloadTask[0]));
        getInstance().deleteTaskFiles(downloadTasks);
        for (DownloadTask downloadTask : downloadTasks) {
            EventBus.getDefault().post(new DownloadStateChanged(downloadTask.getTaskId(), STATE_ADDED));
        }
    }

    /**
     * Copies the task's file into the public download folder under its own name and returns the
     * new path, or an empty string on failure; MediaScanner.scanMediaFile runs only when the mime
     * category is 10 or 11.
     */
    public String saveFile(Context context, DownloadTask downloadTask) {
        String newPath = "";
        File file = new File(downloadTask.getPath());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getPublicDownloadDir());
        stringBuilder.append(File.separator);
        stringBuilder.append(file.getName());
        String filePath = stringBuilder.toString();
        if (FileUtils.copyFile(file.getAbsolutePath(), filePath)) {
            newPath = filePath;
            if (downloadTask.getMimeCategory() == 10 || downloadTask.getMimeCategory() == 11) {
                MediaScanner.scanMediaFile(context, filePath);
            }
        }
        return newPath;
    }

    public boolean saveFiles(Context context, List<DownloadTask> downloadTasks) {
        // stops at the first file that could not be copied
        for (DownloadTask downloadTask : downloadTasks) {
            // An empty path from saveFile marks a failed copy; files already copied before it stay
            // where they are.
            if (saveFile(context, downloadTask).length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets STATE_PAUSED on the given object and on the one in running, which may be a separate
     * object, saves the given one, then removeTask pauses and drops the handle before the event is
     * posted.
     */
    public synchronized void pauseTask(DownloadTask task) {
        if (task != null) {
            task.setState(STATE_PAUSED);
            DownloadTask runningTask = running.get(task.getTaskId());
            if (runningTask != null) runningTask.setState(STATE_PAUSED); // its later reports are dropped
            DatabaseProvider.downloadDao.save(task);
            removeTask(task.getTaskId());
        }
        EventBus.getDefault().post(new DownloadStateChanged(task.getTaskId(), STATE_PAUSED));
    }

    public synchronized void startTask(DownloadTask task) {
        /* kiểm tra task có trước trong database không */
        DownloadTask storedTask = DatabaseProvider.downloadDao.findByUrl(task.getUrl());
        // A stored task with the same URL but another id blocks the start with no state change,
        // save or event; a matching id or no stored row lets it go on.
        if (storedTask != null && !storedTask.getTaskId().equals(task.getTaskId())) return;
        // The "create" event is tracked only when no row has this URL yet.
        if (storedTask == null) AppController.getInstance().trackEvent("pb_download", "name", "create");

        // Tasks already done or downloading are left as they are, so calling startTask twice on
        // one object never opens a second handle.
        if (task.getState() == STATE_DONE || task.getState() == STATE_DOWNLOADING) return;

        /* kiểm tra có thể download mới không */
        if (tasks.size() >= 2) {
            // With two handles held the task is saved and announced as STATE_WAITING;
            // startNextTask, run after each success, failure or start error, starts the first task
            // getQueued returns.
            task.setState(STATE_WAITING);
            DatabaseProvider.downloadDao.save(task);
            EventBus.getDefault().post(new DownloadStateChanged(task.getTaskId(), STATE_WAITING));
            AppController.getInstance().trackEvent("pb_download", "name", "wait");
            return;
        }

        final String url = task.getUrl();
        final String path= task.getPath();

        // State, row and event are set before the request is made, so the done-or-downloading
        // check turns away a repeat call on the same object.
        task.setState(STATE_DOWNLOADING);
        DatabaseProvider.downloadDao.save(task);
        EventBus.getDefault().post(new DownloadStateChanged(task.getTaskId(), STATE_DOWNLOADING));

        try {
            // The request goes out through sync(url).get() while this method holds the manager's
            // lock; stepRate(0.01) asks for a progress report at each 1% of the total,
            // toFile(path) writes the body to the task's path, and start() returns the Ctrl
            // handle.
            Download.Ctrl download = this.downloader.sync(url).tag(task.getTaskId()).get().getBody().stepRate(0.01d).setOnProcess(new Consumer<Process>() {
                @Override
                public void accept(Process progress) {
                    // the manager's lock, which pauseTask holds: a report is stored before the pause or dropped after it
                    synchronized (DownloadManager.this) {
                        new StringBuilder().append("Download OnProcess ..... ").append(progress.getDoneBytes()).append(" : ").append(progress.getTotalBytes());
                        if (task.getState() != STATE_DOWNLOADING) {
                            return;
                        }
                        // Progress only moves forward: with offset 5000 stored, a report of 5000
                        // done bytes or fewer is skipped with no save and no event.
                        if (task.getOffset() >= progress.getDoneBytes()) {
                            return;
                        }
                        task.setOffset(progress.getDoneBytes());
                        task.setSize(progress.getTotalBytes());
                        DatabaseProvider.downloadDao.save(task);
                        EventBus.getDefault().post(new DownloadProgressChanged(task.getTaskId(), progress.getDoneBytes(), progress.getTotalBytes()));
                    }
                }
            }).toFile(path).setOnSuccess(new Consumer<File>() {
                @Override
                public void accept(File file) {
                    new StringBuilder().append("Downloaded ..... ").append(file.getAbsolutePath()).append(" : ").append(file.length());
                    // Runs under the task object's lock, not the manager's; removeTask comes
                    // before startNextTask so the finished download's slot is already free when
                    // the next task checks the count, and the size stored is the written file's
                    // length.
                    synchronized (task) {
                        task.setSize(file.length());
                        task.setState(STATE_DONE);
                        DatabaseProvider.downloadDao.save(task);
                        removeTask(task.getTaskId());
                        EventBus.getDefault().post(new DownloadStateChanged(task.getTaskId(), STATE_DONE));
                        startNextTask();
                        AppController.getInstance().trackEvent("pb_download", "name", "done");
                    }
                }
            }).setOnFailure(new Consumer<Download.Failure>() {
                public void accept(Download.Failure error) {
                    new StringBuilder().append("Download failure ..... ").append(error.getException()).append(" : ").append(error.getDoneBytes());
                    synchronized (task) {
                        // Failure follows the same order as success: stored as STATE_FAILED,
                        // handle dropped, event posted, next queued task tried.
                        task.setState(STATE_FAILED);
                        DatabaseProvider.downloadDao.save(task);
                        removeTask(task.getTaskId());
                        EventBus.getDefault().post(new DownloadStateChanged(task.getTaskId(), STATE_FAILED));
                        startNextTask();
                        AppController.getInstance().trackEvent("pb_download", "name", "failure");
                    }
                }
            }).start();
            new StringBuilder().append("add task inn ").append(task.getTaskId()).append(":").append(download);
            // The handle is recorded only after start() returns, so a throw while building never takes
            // up a slot.
            this.tasks.put(task.getTaskId(), download);
            // running gets the same object the callbacks update, so pauseTask can change the state
            // those callbacks check.
            running.put(task.getTaskId(), task);
        } catch (Throwable th) {
            // Any Throwable while requesting or starting ends like a failure callback, except that
            // "error" is the tracked event.
            task.setState(STATE_FAILED);
            DatabaseProvider.downloadDao.save(task);
            removeTask(task.getTaskId());
            EventBus.getDefault().post(new DownloadStateChanged(task.getTaskId(), STATE_FAILED));
            startNextTask();
            AppController.getInstance().trackEvent("pb_download", "name", "error");
        }
    }
}
