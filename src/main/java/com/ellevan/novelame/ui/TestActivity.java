/*
 * Test screen that opens an H5Activity on the url typed into the edit box.
 */
package com.ellevan.novelame.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dravano.platform.h5.H5Activity;
import com.ellevan.novelame.databinding.TestLayoutBinding;

/**
 * Test screen: the url typed in opens in an H5 page.
 */
public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestLayoutBinding binding = TestLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The text is trimmed, so stray spaces around a pasted url do not reach H5Activity.start,
        // and an empty box passes an empty string.
        binding.openH5.setOnClickListener(v -> H5Activity.start(this, binding.edit.getText().toString().trim()));
    }
}
