/*
 * Shows a paged, pull-to-refresh list of loans beneath a header that holds an image banner and a
 * scrolling notice. It acts as the view for a presenter that fetches the list, the banners and the
 * message counts. initView wires up the adapter, header and listeners, then starts the first load
 * of all three. Two flags, mIsRefresh and mIsLoadMore, track which list request is in flight; new
 * refresh or load-more requests are ignored while either is set, and the result callbacks clear
 * them. Each list response stores its page number and decides whether more pages remain, and an
 * empty list is replaced by a retry view.
 */
package com.valrorel.client.loan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrorel.client.R;
import com.valrorel.client.UMEvent;
import com.valrorel.client.base.BaseFragment;
import com.valrorel.client.loan.contract.LoanListContract;
import com.valrorel.client.loan.entity.BannerEntity;
import com.valrorel.client.loan.entity.LoanEntity;
import com.valrorel.client.loan.entity.LoanListEntity;
import com.valrorel.client.loan.entity.MessageEntity;
import com.valrorel.client.loan.presenter.LoanListPresenter;
import com.valrorel.client.loan.ui.activity.LoanDetailActivity;
import com.valrorel.client.loan.ui.adapter.LoanListAdapter;
import com.valrorel.client.utils.CommonUtils;
import com.valrorel.client.utils.Const;
import com.valrorel.client.views.MarqueeTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoanListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, LoanListContract.View {

    /**
     * Assigned only in setPresenter. initView uses it right after attachView, so setPresenter must
     * have run by that point.
     */
    private LoanListPresenter mPresenter;

    @BindView(R.id.srl_loan)
    SwipeRefreshLayout srlLoan;
    @BindView(R.id.rv_loan)
    RecyclerView rvLoan;

    private LoanListAdapter mLoanListAdapter;
    /**
     * Shared with the adapter from construction. refreshLoanList clears and appends to this same
     * instance rather than replacing it.
     */
    private List<LoanEntity> mLoanList = new ArrayList<>();
    private MarqueeTextView mtvNotice;
    /**
     * Page number taken from the latest list response and sent unchanged with the next load-more
     * request.
     */
    private int mCurrentPageNum;
    /**
     * True while the total reported in the last response exceeds the items covered by the pages
     * loaded so far. Load-more requests are skipped while it is false.
     */
    private boolean mHasMore;
    private boolean mIsLoadMore;
    private boolean mIsRefresh;
    private Banner mBanner;
    private View mHeaderView;
    /**
     * Copy of the last banner response, kept in the same order as the images handed to the banner
     * so that a click position maps back to its entry. It stays null until the first banner
     * response arrives.
     */
    private List<BannerEntity> mBannerList;
    private ImageView mIvBannerEmpty;

    public LoanListFragment() {
    }

    /**
     * The arguments are an empty Bundle, and nothing is read back from them in this class.
     */
    public static LoanListFragment newInstance() {
        LoanListFragment fragment = new LoanListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan, container, false);
        return view;
    }


    @Override
    public void initView() {

        mLoanListAdapter = new LoanListAdapter(mLoanList);

        // Load more is attached to the RecyclerView here but switched off below, before the first
        // request is sent.
        mLoanListAdapter.setOnLoadMoreListener(this, rvLoan);

        mLoanListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoanEntity item = mLoanListAdapter.getItem(position);
                // Items without a pkid cannot open a detail screen, so a toast is shown instead.
                if (TextUtils.isEmpty(item.getPkid())) {
                    showToast(R.string.no_details);
                } else {
                    Bundle args = new Bundle();
                    args.putString(LoanDetailActivity.ARG_STR_LOAN_ID, item.getPkid());
                    args.putString(LoanDetailActivity.ARG_STR_NAME, item.getOrgName());
                    readyGo(LoanDetailActivity.class, args);
                }

            }
        });

        // The header must exist before any presenter callback, because onGetBanner,
        // onGetBannerFailed and onGetMessage use the views it stores.
        mHeaderView = getHeaderView();
        mLoanListAdapter.addHeaderView(mHeaderView);
        srlLoan.setOnRefreshListener(this);
        rvLoan.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLoan.setAdapter(mLoanListAdapter);

        new LoanListPresenter().attachView(this);
        mLoanListAdapter.setEnableLoadMore(false);

        // mIsRefresh is set before the first request, so a pull-to-refresh during the initial load
        // is ignored and the first result is handled as a refresh.
        mIsRefresh = true;
        showLoading();
        mPresenter.getLoanList(true,1);
        mPresenter.getBanner(1);
        mPresenter.getMessage();
    }

    @Override
    public View getLoadingTargetView() {
        return srlLoan;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter and stops banner auto play. mBanner is null only if the header
        // was never built.
        mPresenter.detachView();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh or load-more is running does nothing; that request's callback
        // ends the spinner. Otherwise load more is disabled, and all three requests are sent again
        // starting from page 1.
        if (!mIsRefresh && !mIsLoadMore) {
            mLoanListAdapter.setEnableLoadMore(false);
            mIsRefresh = true;
            mPresenter.getLoanList(true, 1);
            mPresenter.getBanner(1);
            mPresenter.getMessage();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requires that no request is in flight and that mHasMore is true. The false argument
        // marks the result as an appended page rather than a refresh.
        if (!mIsRefresh && !mIsLoadMore && mHasMore) {
            mIsLoadMore = true;
            mPresenter.getLoanList(false, mCurrentPageNum);
        }
    }


    /**
     * Loads banner images with Glide, showing the same banner drawable while loading and when
     * loading fails.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).placeholder(R.drawable.img_banner_home_page).error(R.drawable.img_banner_home_page).into(imageView);
        }
    }

    private View getHeaderView() {
        // Inflated without a parent because the adapter attaches it as a header view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_loan, null);
        mtvNotice = view.findViewById(R.id.tv_notice);
        mIvBannerEmpty = view.findViewById(R.id.iv_banner_empty);
        mBanner = view.findViewById(R.id.banner);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clicks are ignored when no banner list is stored or the position falls outside
                // it. The analytics event uses the banner's own pkid and name, while the detail
                // screen receives its getBussinessPkid value as the loan id.
                if (mBannerList != null && position >= 0 && mBannerList.size() > position) {
                    BannerEntity banner = mBannerList.get(position);
                    CommonUtils.sendUMEvent(getContext(),UMEvent.Click.CLICK_LOAN_BANNER,banner.getPkid(),banner.getName());
                    Bundle args = new Bundle();
                    args.putString(LoanDetailActivity.ARG_STR_LOAN_ID, banner.getBussinessPkid());
                    args.putString(LoanDetailActivity.ARG_STR_NAME, banner.getName());
                    readyGo(LoanDetailActivity.class, args);
                }
            }
        });
        return view;
    }


    private void setRefreshComplete() {
        mIsRefresh = false;
        // srlLoan is a bound view that the generated binding's unbind sets to null, so it is
        // checked before use.
        if (srlLoan != null) {
            srlLoan.setRefreshing(false);
        }
    }

    /**
     * The three load-more helpers each clear mIsLoadMore and set the adapter footer state:
     * complete (more can be requested), end (no more pages) or failed.
     */
    private void setLoadMoreComplete() {
        mIsLoadMore = false;
        mLoanListAdapter.loadMoreComplete();
    }

    private void setLoadMoreEnd() {
        mIsLoadMore = false;
        mLoanListAdapter.loadMoreEnd();
    }

    private void setLoadMoreFailed() {
        mIsLoadMore = false;
        mLoanListAdapter.loadMoreFail();
    }

    /**
     * clearOldData is true for refresh results, which replace the list, and false for load-more
     * results, which append a page. A null or empty page adds nothing. If the list is still empty,
     * the empty view is shown with a retry that reloads page 1, the banners and the messages.
     */
    private void refreshLoanList(boolean clearOldData, LoanListEntity entity) {
        mCurrentPageNum = entity.getPageNum();
        if (clearOldData) {
            mLoanList.clear();
        }

        if (entity.getList() != null && entity.getList().size() > 0) {
            mLoanList.addAll(entity.getList());
        }

        mLoanListAdapter.setNewData(mLoanList);

        if (mLoanList.size() == 0) {
            showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    mPresenter.getLoanList(true,1);
                    mPresenter.getBanner(1);
                    mPresenter.getMessage();
                }
            });
        }

        // With a total of 25 and a page size of 10, page 2 gives 25 > 20, so more pages remain.
        // Page 3 gives 25 > 30, which is false, so the footer is set to end.
        mHasMore = entity.getTotal() > mCurrentPageNum * entity.getPageSize();
        if (!mHasMore) {
            setLoadMoreEnd();
        }
    }


    @Override
    public void setPresenter(LoanListContract.Presenter presenter) {
        // Any presenter that is not a LoanListPresenter makes this cast throw ClassCastException.
        mPresenter = (LoanListPresenter) presenter;
    }

    @Override
    public void onNetworkError(String msg) {
        // The two flags are checked separately, so whichever request was pending is closed. A
        // pending refresh also hides the loading view.
        if (mIsRefresh) {
            hideLoading();
            setRefreshComplete();
        }
        if (mIsLoadMore) {
            setLoadMoreFailed();
        }
        // A server message is preferred; a null or empty message falls back to
        // common_network_fail.
        if (TextUtils.isEmpty(msg)) {
            showToast(R.string.common_network_fail);
        } else {
            showToast(msg);
        }
        // The error view replaces the content only when no loans are shown. Its retry reloads page
        // 1, the banners and the messages.
        if (mLoanList.size() == 0){
            showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    mPresenter.getLoanList(true,1);
                    mPresenter.getBanner(1);
                    mPresenter.getMessage();

                }
            });
        }
    }

    @Override
    public void onGetLoanListSuccess(boolean isRefresh, LoanListEntity data) {

        // Results that arrive after the fragment is detached, or while its activity is finishing,
        // are dropped.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (isRefresh) {
            hideLoading();
            setRefreshComplete();
            refreshLoanList(true, data);
        } else {
            setLoadMoreComplete();
            refreshLoanList(false, data);
        }
    }

    @Override
    public void onGetLoanListFailed(boolean isRefresh, int status, String msg) {
        if (isRefresh) {
            hideLoading();
            setRefreshComplete();
        } else {
            setLoadMoreFailed();
        }
        // A parse error code takes priority over any message. Otherwise a non-empty server message
        // is shown, and operate_error is the last fallback.
        if (status == Const.ERROR_CODE_PARSE) {
            showToast(R.string.parse_error);
        } else if(!TextUtils.isEmpty(msg)){
            showToast(msg);
        } else {
            showToast(R.string.operate_error);
        }

        if (mLoanList.size() == 0) {
            showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    mPresenter.getLoanList(true,1);
                    mPresenter.getBanner(1);
                    mPresenter.getMessage();
                }
            });
        }
    }

    @Override
    public void onGetBannerFailed() {
        // The banner is hidden and a placeholder image takes its place.
        mBanner.setVisibility(View.GONE);
        mIvBannerEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetBanner(List<BannerEntity> bannerEntity) {
        mIvBannerEmpty.setVisibility(View.GONE);
        mBanner.setVisibility(View.VISIBLE);
        // mBannerList is created once and then refilled, and the URL list is built in the same
        // order so click positions line up.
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

    @Override
    public void onGetMessageFailed() {

    }

    @Override
    public void onGetMessage(MessageEntity message) {
        // The notice is hidden when both counts are zero; otherwise its text is built from the
        // total part, the today part, or both.
        if (message.getTotalNum() == 0 && message.getTodayNum() == 0) {
            mtvNotice.setVisibility(View.GONE);
        } else {
            // These four values are span bounds. A part that is left out keeps its pair at 0,
            // which gives an empty span.
            int amassLength = 0;
            int amassNumLength = 0;
            int todayLength = 0;
            int todayNumberLength = 0;
            StringBuilder sb = new StringBuilder();
            if (message.getTotalNum() != 0) {
                String amass = getString(R.string.amass);
                sb.append(amass);
                amassLength = amass.length();
                sb.append(message.getTotalNum());
                // This is the builder length after the digits, so it marks the end of the total.
                // With a 2-character amass label and a total of 15, the blue span covers indices 2
                // to 4.
                amassNumLength = sb.length();
                // The full-width comma follows the total part even when no today part comes after
                // it.
                sb.append(getString(R.string.request_count)).append("，");
            }
            if (message.getTodayNum() != 0) {
                String today = getString(R.string.today);
                sb.append(today);
                // Measured after the today label is appended, so this marks where the today digits
                // start in the whole string, not the label's own length.
                todayLength = sb.length();
                sb.append(message.getTodayNum());
                todayNumberLength = sb.length();
                sb.append(getString(R.string.request_count));
            }

            SpannableString ss = new SpannableString(sb);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.blue)), amassLength, amassNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.blue)), todayLength, todayNumberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mtvNotice.setVisibility(View.VISIBLE);
            mtvNotice.setText(ss);
        }
    }


    private void getDebugData(int count) {
        mLoanList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            mLoanList.add(new LoanEntity());
        }
    }

}
