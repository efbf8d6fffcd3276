package view;

import com.github.bean.zhifu.AutoZhifuBean;
import com.pelvavo.baselibrary.base.BaseView;

import java.util.List;

/**
 * The auto-buy list as AutoPayPresenter reports to it: pages of books, and a book's auto-buy
 * status once the server took it.
 */
public interface AutoPayCallback extends BaseView<List<? extends AutoZhifuBean>> {

    void onAutoBuyStatusChanged(String bookId, int status);
}
