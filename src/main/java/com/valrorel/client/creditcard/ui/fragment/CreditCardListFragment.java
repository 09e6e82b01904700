/*
 * Shows a paged, pull-to-refresh list of credit cards under a banner header, and serves as the
 * view for CreditCardListPresenter. initView builds the adapter, the header and the presenter,
 * then requests page 1 and the banner. The flags mIsRefresh and mIsLoadMore keep at most one list
 * request running: a refresh or load-more is ignored while either flag is set, and the result
 * callbacks clear them. refreshCreditCardList stores the returned page number, replaces or appends
 * rows, and works out mHasMore. Tapping a row or a banner opens WebViewActivity with that item's
 * url and name.
 */
package com.valrorel.client.creditcard.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrorel.client.R;
import com.valrorel.client.UMEvent;
import com.valrorel.client.WebViewActivity;
import com.valrorel.client.base.BaseFragment;
import com.valrorel.client.creditcard.contract.CreditCardListContract;
import com.valrorel.client.creditcard.entity.CreditCardEntity;
import com.valrorel.client.creditcard.entity.CreditCardListEntity;
import com.valrorel.client.creditcard.presenter.CreditCardListPresenter;
import com.valrorel.client.creditcard.ui.adapter.CreditCardListAdapter;
import com.valrorel.client.loan.entity.BannerEntity;
import com.valrorel.client.utils.CommonUtils;
import com.valrorel.client.utils.Const;
import com.valrorel.client.utils.WLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡列表Fragment
 */

public class CreditCardListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, CreditCardListContract.View {

    @BindView(R.id.rv_credit_card)
    RecyclerView rvCreditCard;
    @BindView(R.id.srl_credit_card)
    SwipeRefreshLayout srlCreditCard;

    private CreditCardListContract.Presenter mPresenter;
    private CreditCardListAdapter mCreditCardListAdapter;
    /**
     * Set while a page-1 request is running.
     */
    private boolean mIsRefresh;
    /**
     * Set while a next-page request is running.
     */
    private boolean mIsLoadMore;
    /**
     * Set from the last page's total and page size, and required before load-more starts.
     */
    private boolean mHasMore;
    private List<CreditCardEntity> mCreditCardList = new ArrayList<>();
    //当前页码
    private int mCurrentPageNum;

    //banner
    private View mHeaderView;
    /**
     * Shown in the banner's place when the banner request fails.
     */
    private ImageView mIvBannerEmpty;
    private Banner mBanner;
    /**
     * Holds the banners in the same order as the images given to mBanner, so a click position maps
     * to its entity.
     */
    private List<BannerEntity> mBannerList;

    public static CreditCardListFragment newInstance() {
        CreditCardListFragment fragment = new CreditCardListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card, container, false);
        return view;
    }

    @Override
    public void initView() {
        // The adapter wraps mCreditCardList itself, not a copy.
        mCreditCardListAdapter = new CreditCardListAdapter(mCreditCardList);
        mCreditCardListAdapter.setOnLoadMoreListener(this, rvCreditCard);
        mCreditCardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CreditCardEntity item = mCreditCardListAdapter.getItem(position);
                // Rows without a url ignore taps, and the click event is sent only for rows that
                // open a page.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    CommonUtils.sendUMEvent(getContext(), UMEvent.Click.CLICK_CREDIT_CARD_LIST_ITEM, item.getPkid(), item.getCardName());
                    Bundle bundle = new Bundle();
                    bundle.putString(WebViewActivity.ARG_STR_URL, item.getUrl());
                    bundle.putString(WebViewActivity.ARG_STR_TITLE, item.getCardName());
                    readyGo(WebViewActivity.class, bundle);
                }
            }
        });
        // The header is built and added before setAdapter, so the banner sits above the first
        // card.
        mHeaderView = getHeaderView();
        mCreditCardListAdapter.addHeaderView(mHeaderView);

        srlCreditCard.setOnRefreshListener(this);
        rvCreditCard.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCreditCard.setAdapter(mCreditCardListAdapter);
        // attachView hands the presenter back through setPresenter
        new CreditCardListPresenter().attachView(this);

        // Load-more stays off while the first page loads. mIsRefresh is set, so a swipe or scroll
        // during that load is ignored.
        mCreditCardListAdapter.setEnableLoadMore(false);
        mIsRefresh = true;
        showLoading();
        mPresenter.getCreditCardList(true, 1);
        mPresenter.getBanner(2);
    }

    @Override
    public View getLoadingTargetView() {
        // The swipe layout is given to BaseFragment as the area its loading, empty and error
        // states cover.
        return srlCreditCard;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending list and banner requests before the views go away, then stops the
        // banner's auto-play.
        mPresenter.detachView();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onRefresh() {
        // A swipe during a running load-more is ignored, so two page requests never overlap.
        if (!mIsRefresh && !mIsLoadMore) {
            mCreditCardListAdapter.setEnableLoadMore(false);
            mIsRefresh = true;
            mPresenter.getCreditCardList(true, 1);
            mPresenter.getBanner(2);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after mCurrentPageNum; the presenter adds the 1.
        if (!mIsRefresh && !mIsLoadMore && mHasMore) {
            mIsLoadMore = true;
            mPresenter.getCreditCardList(false, mCurrentPageNum);
        }
    }

    private View getHeaderView() {
        // Inflated with no parent; the adapter attaches it as a header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_credit_card, null);
        mIvBannerEmpty = view.findViewById(R.id.iv_banner_empty);
        mBanner = view.findViewById(R.id.banner);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions outside mBannerList, for example before any banner has loaded, do
                // nothing.
                if (mBannerList != null && position >= 0 && mBannerList.size() > position) {
                    BannerEntity banner = mBannerList.get(position);
                    CommonUtils.sendUMEvent(getContext(), UMEvent.Click.CLICK_CREDIT_CARD_BANNER, banner.getPkid(), banner.getName());
                    Bundle bundle = new Bundle();
                    bundle.putString(WebViewActivity.ARG_STR_URL, banner.getUrl());
                    bundle.putString(WebViewActivity.ARG_STR_TITLE, banner.getName());
                    readyGo(WebViewActivity.class, bundle);
                }
            }
        });
        return view;
    }

    /**
     * srlCreditCard is null-checked because a result can arrive after the view bindings are
     * cleared.
     */
    private void setRefreshComplete() {
        mIsRefresh = false;
        if (srlCreditCard != null) {
            srlCreditCard.setRefreshing(false);
        }
    }

    private void setLoadMoreComplete() {
        mIsLoadMore = false;
        mCreditCardListAdapter.loadMoreComplete();
    }

    private void setLoadMoreEnd() {
        mIsLoadMore = false;
        mCreditCardListAdapter.loadMoreEnd();
    }

    private void setLoadMoreFailed() {
        mIsLoadMore = false;
        mCreditCardListAdapter.loadMoreFail();
    }

    private void refreshCreditCardList(boolean clearOldData, CreditCardListEntity entity) {
        // Keeps the page number the server returned, which the next load-more builds on.
        mCurrentPageNum = entity.getPageNum();
        if (clearOldData) {
            mCreditCardList.clear();
        }

        if (entity.getList() != null && entity.getList().size() > 0) {
            mCreditCardList.addAll(entity.getList());
        }
        // Called with the same list the adapter already holds, so the adapter redraws with the
        // updated rows.
        mCreditCardListAdapter.setNewData(mCreditCardList);
        // With no rows at all, the empty state is shown; its retry reloads page 1 and the banner.
        if (mCreditCardList.size() == 0) {
            showEmpty("", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    mPresenter.getCreditCardList(true, 1);
                    mPresenter.getBanner(2);
                }
            });
        }

        // For example, total 25 with pageSize 10: after page 2, 25 > 20 leaves more pages; after
        // page 3, 25 > 30 is false, so load-more ends.
        mHasMore = entity.getTotal() > mCurrentPageNum * entity.getPageSize();
        WLog.d(TAG, "pageNum" + mCurrentPageNum + ", total: " + entity.getTotal() + ", pageSize:" + entity.getPageSize());
        if (!mHasMore) {
            setLoadMoreEnd();
        }
    }

    @Override
    public void setPresenter(CreditCardListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onNetworkError(String msg) {
        // Clears whichever request flag is set, since this callback does not say which kind of
        // request failed.
        if (mIsRefresh) {
            setRefreshComplete();
        }
        if (mIsLoadMore) {
            setLoadMoreFailed();
        }

        if (mCreditCardList.size() == 0) {
            // The retry can call onRefresh because both flags were just cleared; otherwise
            // onRefresh would ignore it.
            showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    onRefresh();
                }
            });
        } else {
            // The presenter always passes an empty message here, so common_network_fail is the
            // text normally shown.
            if (TextUtils.isEmpty(msg)) {
                showToast(R.string.common_network_fail);
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void onGetCreditCardListSuccess(boolean isRefresh, CreditCardListEntity data) {
        // The result is dropped if the fragment is detached or its activity is finishing.
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            if (isRefresh) {
                hideLoading();
                setRefreshComplete();
                refreshCreditCardList(true, data);
            } else {
                setLoadMoreComplete();
                refreshCreditCardList(false, data);
            }
        }
    }

    @Override
    public void onGetCreditCardListFailed(int status, String msg) {
        // The mode comes from mIsRefresh because this callback carries no refresh flag.
        if (mIsRefresh) {
            hideLoading();
            setRefreshComplete();
        } else {
            setLoadMoreFailed();
        }

        // Parse errors get a fixed message; other failures show the server message, or
        // operate_error if it is empty.
        if (status == Const.ERROR_CODE_PARSE) {
            showToast(R.string.parse_error);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            } else {
                showToast(R.string.operate_error);
            }
        }

        if (mCreditCardList.size() == 0) {
            showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    mPresenter.getCreditCardList(true, 1);
                    mPresenter.getBanner(2);
                }
            });
        }
    }

    @Override
    public void onGetBannerFailed() {
        // A failed banner is swapped for the static empty image.
        mBanner.setVisibility(View.GONE);
        mIvBannerEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetBanner(List<BannerEntity> bannerEntity) {
        mBanner.setVisibility(View.VISIBLE);
        mIvBannerEmpty.setVisibility(View.GONE);

        // Created on first use, then refilled on each success, so it always matches the images
        // built below in the same order.
        if (mBannerList == null) {
            mBannerList = new ArrayList<>();
        }
        mBannerList.clear();
        mBannerList.addAll(bannerEntity);

        ArrayList<String> images = new ArrayList<>();
        for (BannerEntity item : bannerEntity) {
            images.add(item.getHttpUrl());
        }
        mBanner.setImages(images);
        mBanner.start();
    }

    private void getDebugData(int count) {
        mCreditCardList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CreditCardEntity item = new CreditCardEntity();
            item.setCardName("招商银行信用卡");
            ArrayList<String> labels = new ArrayList<>(3);
            labels.add("下卡快");
            labels.add("额度高");
            labels.add("活动多");
            mCreditCardList.add(item);
        }
    }

    /**
     * The banner calls displayImage with each entry of images, which are httpUrl strings;
     * img_banner_credit_card is shown while loading and on failure.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).placeholder(R.drawable.img_banner_credit_card)
                    .error(R.drawable.img_banner_credit_card).into(imageView);
        }
    }
}
