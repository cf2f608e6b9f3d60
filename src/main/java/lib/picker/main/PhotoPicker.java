/*
 * Collects picker options on an instance and starts BasePickerActivity from the fragment with the
 * given request code, passing spanCount and maxSelectNum as intent extras. The result listener is
 * static, so setting it on any instance replaces the one every picker shares.
 */
package lib.picker.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.norrotia.imagepicker.activity.BasePickerActivity;

import java.util.List;

/**
 * Opens the photo picker from a fragment; the chosen files' paths go to the result listener.
 */
public class PhotoPicker {
    /**
     * Shared by all instances: the last listener set wins.
     */
    public static OnResultListener resultListener;
    public final Fragment fragment;
    public int chooseMode;
    /**
     * Defaults give four columns and exactly one photo.
     */
    public int spanCount = 4;
    public int minSelectNum = 1;
    public int maxSelectNum = 1;

    public PhotoPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PhotoPicker with(Fragment fragment) {
        return new PhotoPicker(fragment);
    }

    public void chooseMode(int mode) {
        chooseMode = mode;
    }

    public void spanCount(int count) {
        spanCount = count;
    }

    public void minSelectNum(int num) {
        minSelectNum = num;
    }

    public void maxSelectNum(int num) {
        maxSelectNum = num;
    }

    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    public void start(int requestCode) {
        // requireContext throws IllegalStateException when the fragment is not attached, so start
        // must be called only while it is.
        Intent intent = new Intent(fragment.requireContext(), BasePickerActivity.class);
        intent.putExtra("spanCount", spanCount);
        intent.putExtra("maxSelectNum", maxSelectNum);
        // Started from the fragment, so the result returns to the fragment's onActivityResult with
        // requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    public interface OnResultListener {
        void onResult(List<String> paths);
    }
}
