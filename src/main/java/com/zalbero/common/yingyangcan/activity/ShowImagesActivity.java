/*
 * Shows a swipeable, full-screen set of images. onCreate parses the "urlList" extra into a list of
 * strings and hands the pager an adapter that builds one ImageView per entry. It then jumps to the
 * position in the "id" extra and keeps a "current/total" label in step through the page-change
 * listener. urlList is shared by the label and the adapter, so it must be set before either is
 * used.
 */
package com.zalbero.common.yingyangcan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-screen pager over the "urlList" images (a JSON array of paths), starting at "id"; a tap
 * closes it.
 */
public class ShowImagesActivity extends BaseActivity {
    @BindView(R.id.vp_show_images)
    ViewPager vpShowImages;
    @BindView(R.id.tv_show_images_index)
    TextView tvShowImagesIndex;
    private List<String> urlList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_images);
        ButterKnife.bind(this);
        urlList = FastJsonUtils.getObjectsList(getIntent().getStringExtra("urlList"), String.class);
        vpShowImages.setAdapter(new ImagesAdapter());
        vpShowImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // id defaults to 0, the first image.
        int id = getIntent().getIntExtra("id", 0);
        vpShowImages.setCurrentItem(id);
        // onPageSelected does not fire when the requested page is already current, as with id 0,
        // so the label is set directly; with 3 images and id 1 it reads "2/3".
        showIndex(id);
    }

    private void showIndex(int position) {
        tvShowImagesIndex.setText((position + 1) + "/" + urlList.size());
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ShowImagesActivity.this);
            String url = urlList.get(position);
            // A url containing "http" is loaded as it is; any other is treated as a path and
            // prefixed with the fixed image host.
            Glide.with(ShowImagesActivity.this).load(url.contains("http") ? url : "http://images.example" + url).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view added in instantiateItem, so removing it releases the page.
            container.removeView((View) object);
        }
    }
}
