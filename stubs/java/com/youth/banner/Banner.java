/*
 * Stand-in for Banner of the banner library (com.youth.banner), which no registry here serves:
 * only the members this app calls, written from its calls. One page per image, shown through the
 * ImageLoader, turning on a timer; a tap reports the page's index.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final long DELAY_TIME = 3000;

    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private List<?> mImages = new ArrayList<>();
    private int mCurrentPage;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            showPage((mCurrentPage + 1) % getChildCount());
            postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    /**
     * Builds the pages of the images set last, shows the first and starts turning them.
     */
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(getContext(), mImages.get(i), page);
        }
        showPage(0);
        if (getChildCount() > 1) {
            postDelayed(mTurnPage, DELAY_TIME);
        }
        return this;
    }

    public void stopAutoPlay() {
        removeCallbacks(mTurnPage);
    }

    private void showPage(int page) {
        mCurrentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
        }
    }
}
