/*
 * Runs submitted tasks on one shared pool of five threads, so at most five run at once.
 */
package com.za.youth.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程操作
 */
public class BackgroundExecutor {

    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    public static void execute(Runnable command) {
        executor.submit(command);
    }
}
