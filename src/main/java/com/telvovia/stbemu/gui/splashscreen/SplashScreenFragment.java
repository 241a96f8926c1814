/*
 * Builds the splash screen from a generated binding and gives it a new SplashPresenter. Each time
 * the fragment starts, it pushes false into the presenter's loading stream and then calls
 * start(3).
 */
package com.telvovia.stbemu.gui.splashscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseFragment;
import unnamed.SplashPresenter;
import unnamed.SplashScreenBinding;

public class SplashScreenFragment extends BaseFragment {

    private SplashScreenBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The binding is kept in a field because onStart and onDestroyView read the presenter and
        // unbind through it.
        binding = SplashScreenBinding.inflate(inflater, container);
        binding.setPresenter(new SplashPresenter());
        return binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after the superclass has torn the view down.
        binding.unbind();
    }

    @Override
    public final void onStart() {
        super.onStart();
        SplashPresenter presenter = binding.getPresenter();
        // This emits on every start, so it also runs when the fragment returns from the
        // background.
        presenter.loading.onNext(false);
        presenter.start(3);
    }
}
