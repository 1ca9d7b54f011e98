package cn.beltevan.chat.kit.mm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.beltevan.chat.R;

/**
 * Shows one picture ("url") full screen; a tap closes it.
 */
public class MMPreviewActivity extends AppCompatActivity {

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, MMPreviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_mm_preview);
        ImageView imageView = findViewById(R.id.previewImageView);
        Glide.with(this).load(getIntent().getStringExtra("url")).placeholder(R.mipmap.default_header).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
