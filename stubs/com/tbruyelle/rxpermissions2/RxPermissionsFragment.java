/*
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry serves: the
 * headless fragment that asks the user and emits whether all asked permissions were granted. It
 * asks one request at a time (a second concurrent ask would be cancelled); requests made before it
 * is attached wait for onCreate.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private final List<String[]> queued = new ArrayList<>();
    private final List<ObservableEmitter<Boolean>> queuedEmitters = new ArrayList<>();
    private ObservableEmitter<Boolean> asking;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        askNext();
    }

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        queued.add(permissions);
        queuedEmitters.add(emitter);
        askNext();
    }

    private void askNext() {
        if (asking != null || !isAdded() || queued.isEmpty()) {
            return;
        }
        asking = queuedEmitters.remove(0);
        requestPermissions(queued.remove(0), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || asking == null) {
            return;
        }
        ObservableEmitter<Boolean> emitter = asking;
        asking = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        emitter.onNext(granted);
        emitter.onComplete();
        // The next ask goes out after this result's dispatch has finished.
        new Handler(Looper.getMainLooper()).post(this::askNext);
    }
}
