/*
 * Runs each command-line URL through the chain the download code builds. A completion step handles
 * success and a failure step handles an error, and then the task's status and error are printed.
 * The attempt counter, cancel flag, session and player are shared by every URL, so the last line
 * totals all of them.
 */
import com.eltetro.com.download.DownloadSession;
import com.eltetro.com.download.DownloadTask;
import com.eltetro.com.download.chain.CompletionHandler;
import com.eltetro.com.download.chain.FailureHandler;
import com.eltetro.com.player.engine.control.PlayerController;

import io.reactivex.Single;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Joins the steps for each URL as the download code does.
 */
public class DownloadChainExample {
    @SuppressWarnings("unchecked")
    public static void main(String[] urls) {
        DownloadSession session = new DownloadSession();
        AtomicInteger attempts = new AtomicInteger();
        AtomicBoolean cancelled = new AtomicBoolean();
        PlayerController player = new PlayerController();
        for (String url : urls) {
            DownloadTask task = new DownloadTask(url);
            // A URL containing "missing" fails with an IOException naming it. Otherwise the result
            // is a second task for the same URL, which is what the session stores, while the
            // status goes on task.
            Single<DownloadTask> download = url.contains("missing")
                    ? Single.error(new IOException(url)) : Single.just(new DownloadTask(url));
            // map runs only on success and onErrorReturn only on error. blockingGet waits, so the
            // print below sees the status the step set.
            download.map(new CompletionHandler(attempts, session, cancelled, task))
                    .onErrorReturn(new FailureHandler(cancelled, player, task))
                    .blockingGet();
            System.out.println(url + " " + task.getStatus() + " " + task.getError());
        }
        System.out.println(session.getFinished().size() + " finished, player stopped: "
                + player.isStopped());
    }
}
