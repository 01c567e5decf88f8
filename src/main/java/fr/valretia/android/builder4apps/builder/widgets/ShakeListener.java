package fr.valretia.android.builder4apps.builder.widgets;

import android.content.Context;

// Placeholder until the builder issue is done.
public class ShakeListener {

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context) {
    }

    public void setOnShakeListener(OnShakeListener listener) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
