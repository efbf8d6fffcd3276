/*
 * Shows the end-of-book page that recommends further books once a book is finished. It takes a
 * BookInfo from the book_info extra, which launch puts there, labels the page from its finished
 * flag, and asks ReadLastPresenter for recommendations; onResult shows a single cover for one book
 * or a focus-style RecyclerView for several. For the focused recommendation, loadChapter uses the
 * cached first chapter or downloads and saves it on an IO thread, loadChapterContent reads the
 * file with RxJava, and showChapterInfo previews it on the main thread only if that position is
 * still focused. currentPosition is the focus index shared by scrolling, item taps and new
 * results, and the read button opens that book.
 */
package com.pelvavo.novel.view.actvitity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.FacebookEventLogger;

import b8.ApiCallback;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.AppExecutors;
import com.pelvavo.novel.R;
import com.pelvavo.novel.common.FocusLayoutManager;
import com.pelvavo.novel.databinding.ActivityReadLastUiBinding;
import com.pelvavo.novel.databinding.ItemBookEndRecommendCoverBinding;
import com.pelvavo.pv.presenter.ReadLastPresenter;
import com.pelvavo.pv.presenter.RecommendBookRecordPresenter;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import h5.DownloadApi;
import http.RetrofitClient;

import cache.CryptoConfig;

import image.CoverImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

import t7.ChapterTextHelper;
import tools.FileOps;

/**
 * 看完上一本推荐下一本
 */

public class ReadLastUiActivity extends BaseActivity<ActivityReadLastUiBinding,ReadLastPresenter> implements BaseView<List<BookInfo>>, ScreenAutoTracker {
    /**
     * The finished book from the intent; initView finishes the activity if it is missing, and
     * requestRecommendBooks reads its id.
     */
    private BookInfo bookInfo;

    /**
     * Replaced as a whole by onResult; starts empty so the size checks work before any result
     * arrives.
     */
    private List<BookInfo> recommendBooks=new ArrayList<>();
    private FocusLayoutManager layoutManager;
    /**
     * Index of the focused recommendation; showChapterInfo drops previews for any other index, and
     * onReadClick opens the book at this index.
     */
    private int currentPosition=0;


    public static void launch(Context context, BookInfo bookInfo){
        if(context!=null&&bookInfo!=null) {
            Intent intent = new Intent(context, ReadLastUiActivity.class);
            intent.putExtra("book_info", bookInfo);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_last_ui;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        bookInfo = getIntent().getParcelableExtra("book_info");
        if(bookInfo==null){
            finish();
            return;
        }
        // The book title is used as the loading text.
        showLoading(bookInfo.getTitle());
        int finished = bookInfo.getFinished();
        // finished 0 shows the still-updating status with a theme-colored shelf action, 1 shows
        // the read-all status with a black read action; any other value leaves the layout's own
        // text.
        if(finished==0){
            viewBinding.tvStatus.setText(R.string.rp_stay_updating);
            viewBinding.tvAction.setTextColor(getResources().getColor(R.color.theme));
            viewBinding.tvAction.setText(R.string.rp_book_shelf);
        }else if(finished==1){
            viewBinding.tvStatus.setText(R.string.rp_you_have_read_all);
            viewBinding.tvAction.setTextColor(getResources().getColor(R.color.black));
            viewBinding.tvAction.setText(R.string.read);
        }
        requestRecommendBooks();
        if(bookInfo != null) {
            FacebookEventLogger.getInstance().trackLevelAchieved(bookInfo.getChapter_count());
        }
    }

    @Override
    protected void initData() {
        viewBinding.rvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling settles with items present is the focused index read back
                // and its chapter loaded, so positions passed during a scroll load nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
                    // 根据你的布局管理器类型获取聚焦index
                    currentPosition = ((FocusLayoutManager) recyclerView.getLayoutManager())
                            .getFocusedPosition();
                    loadChapter(currentPosition);
                }
            }
        });
        viewBinding.tvRead.setOnClickListener(this::onReadClick);
    }

    /**
     * 加载内容
     */
    private void loadChapter(int position){
        // Positions past the end are ignored, for example an index left over after onResult
        // replaced the list with a shorter one.
        if(position>=recommendBooks.size()){
            return;
        }
        final BookInfo book = recommendBooks.get(position);
        //检查本地是否已经下载第一章
        boolean chapterInfo = CryptoConfig.isChapterFileCached(book.getBook_id(), book.getFirst_chapter_id(), book.getFirst_chapter_update_time());
        final String filePath = CryptoConfig.getChapterFilePath(book.getBook_id(), book.getFirst_chapter_id(), book.getFirst_chapter_update_time());
        if(chapterInfo){
            //有缓存直接显示
            loadChapterContent(position,filePath);
        }else{
            //没有拉取并显示
            RetrofitClient.getInstance().create(DownloadApi.class).downloadFile(book.getFirst_chapter_url()).enqueue(new ApiCallback<ResponseBody>() {
                @Override
                protected void onSuccess(Call<ResponseBody> call, final ResponseBody content) {
                    // Saving the body is file IO, so it runs on the IO executor; the saved file is
                    // then read and shown through loadChapterContent.
                    AppExecutors.Companion.getInstance().io().executor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FileOps.saveChapter(book.getBook_id(), book.getFirst_chapter_id(), book.getFirst_chapter_update_time(), content);
                            } catch (IOException e) {
                                // Nothing stored, nothing to show.
                                return;
                            }
                            //页面已关闭则不再展示
                            if(ReadLastUiActivity.this.activity.isFinishing()||ReadLastUiActivity.this.activity.isDestroyed()){
                                return;
                            }
                            loadChapterContent(position, filePath);
                        }
                    });

                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void loadChapterContent(final int position, final String filePath){
        // The emitter sends one string for the file and never completes.
        Observable.<String>create(emitter -> {
            File file = new File(filePath);
            String s = FileOps.read(file);
            emitter.onNext(s);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> showChapterInfo(position, s));
    }

    private void showChapterInfo(int position, String s) throws Exception{
        //展示本地内容
        if(position>=recommendBooks.size()||position!=currentPosition){
            return;
        }
        viewBinding.tvBookTitle.setText(recommendBooks.get(position).getTitle());
        viewBinding.tvChapterTitle.setText(recommendBooks.get(position).getFirst_chapter_title());
        ChapterTextHelper.INSTANCE.showPreview(this, viewBinding.tvChapterContent,s,15);
    }

    @Override
    public void onResult(final List<BookInfo> data) {
        // A null or empty list skips the branch below and leaves the page as it was;
        // currentPosition goes back to 0 either way.
        recommendBooks = data;
        currentPosition = 0;
        if(CollectionUtils2.isNotEmpty(recommendBooks)) {
            // One book shows the static cover and title without a chapter preview; two or more
            // show the carousel with start-aligned titles and load the preview of item 0.
            viewBinding.ivCover.setVisibility(data.size()==1 ? View.VISIBLE : View.GONE);
            viewBinding.rvRecommend.setVisibility(data.size()==1 ?View.GONE: View.VISIBLE);
            if (data.size() == 1) {
                CoverImageLoader.load(viewBinding.ivCover,data.get(0).getCover(),8);
                viewBinding.tvBookTitle.setText(data.get(0).getTitle());
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBinding.tvBookTitle.getLayoutParams();
                layoutParams.gravity = Gravity.START;
                viewBinding.tvBookTitle.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewBinding.tvChapterTitle.getLayoutParams();
                layoutParams1.gravity = Gravity.START;
                viewBinding.tvChapterTitle.setLayoutParams(layoutParams1);
                setupRecommendAdapter(data);
                loadChapter(0);
            }
            SensorsConfig.INSTANCE.trackModuleExpose(getString(R.string.read_next_book),"read_last_page_recommend","");

        }
    }

    @Override
    protected void bindRetryClick() {
        super.bindRetryClick();
        // Installs the FocusLayoutManager that the scroll listener casts to and the item click
        // moves.
        initLayoutManager();
        FacebookEventLogger.getInstance().trackPageExpose("book_last", "book_last_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FacebookEventLogger.getInstance().trackPageLeave("book_last", "book_last_page");
    }

    @Override
    protected void onNetConnected() {
        super.onNetConnected();
        // Each reconnect asks for recommendations again; onResult then sets the focus back to 0.
        requestRecommendBooks();
    }

    private void requestRecommendBooks() {
        presenter.getRecommendBooks(bookInfo.getBook_id());
    }

    private void initLayoutManager() {
        // One layer, auto-selection of the settled item and orientation 1 go to the builder; the
        // 10dp spacing is converted to pixels.
        layoutManager = new FocusLayoutManager.Builder()
                .setItemSpacing(DensityUtil.dp2px(this,10.0F))
                .setStartOffset(0.0F)
                .setMaxLayerCount(1)
                .setAutoSelect(true)
                .setOrientation(1)
                .build();
        viewBinding.rvRecommend.setLayoutManager(layoutManager);
    }

    private void setupRecommendAdapter(List<BookInfo> data) {
        RecyclerViewBaseAdapter<BookInfo> adapter = new RecyclerViewBaseAdapter<BookInfo>(R.layout.item_book_end_recommend_cover, ReadLastUiActivity.this, data){
            @Override
            public void bindItem(MyViewHolder holder, int position, BookInfo bookInfo) {
                super.bindItem(holder, position, bookInfo);

                ItemBookEndRecommendCoverBinding coverBinding = (ItemBookEndRecommendCoverBinding) holder.getBinding();
                // A cover is loaded only for a non-empty URL.
                if(!TextUtils.isEmpty(bookInfo.getCover())) {
                    CoverImageLoader.load(coverBinding.coverImage, bookInfo.getCover());
                }

                coverBinding.bookTypeView.bind(bookInfo.getMarketing_type(), bookInfo.getDiscount(), 1);
            }

            @Override
            protected void onItemClick(MyViewHolder holder, int position, BookInfo bookInfo) {
                super.onItemClick(holder, position, bookInfo);
                // A tap moves the focus to the tapped item, loads its preview and records the
                // click with its position.
                if(CollectionUtils2.isNotEmpty(recommendBooks)) {
                    if(position<recommendBooks.size()) {
                        //阅读第一话
                        currentPosition=position;
                        layoutManager.setFocusedPosition(position);
                        loadChapter(position);
                        SensorsConfig.INSTANCE.trackBookClick(bookInfo.getCom_book_id(),"book_last_page","read_last_page_recommend","",position);
                        SensorsConfig.INSTANCE.trackModuleClick("read_last_page_recommend","", position, "read_last_page");
                    }

                }
            }
        };
        viewBinding.rvRecommend.setAdapter(adapter);

    }

    @SensorsDataInstrumented
    private void onReadClick(View view) {
        if (CollectionUtils2.isNotEmpty(recommendBooks)) {
            // Records the recommendation with code 2, then opens the focused book in ReadActivity;
            // with an empty list only the click is tracked.
            new RecommendBookRecordPresenter().record(recommendBooks.get(currentPosition).getBook_id(), 2);
            ReadActivity.launch(this, recommendBooks.get(currentPosition));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public String getScreenUrl() {
        return getString(R.string.sensors_read_book_last_screen);
    }

    @Override
    public JSONObject getTrackProperties() {
        return SensorsConfig.INSTANCE.getPageProperties(getClass().getSimpleName());
    }
}
