// Stand-in for ML Kit's RemoteModelManager (com.google.mlkit:common, not on Maven Central; the
// real one downloads models from Google's servers). Plain stand-in: a download completes at once
// and the model then counts as downloaded for the rest of the process. Tasks are the real
// com.google.android.gms.tasks ones.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    private final Set<String> downloaded = ConcurrentHashMap.newKeySet();

    private RemoteModelManager() {
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        downloaded.add(model.getModelName());
        return Tasks.forResult(null);
    }

    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(downloaded.contains(model.getModelName()));
    }
}
