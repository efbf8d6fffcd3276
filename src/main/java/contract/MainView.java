package contract;

import com.github.bean.operation.ActivityDataBean;
import com.github.bean.operation.CheckNoticeBean;
import com.pelvavo.baselibrary.base.BaseView;

import java.util.List;

/**
 * The main screen as MainPresenter reports to it: a system notice to show, and the marketing
 * entries for its pages.
 */
public interface MainView extends BaseView<Object> {

    void onCheckNotice(CheckNoticeBean notice);

    void onActivityDataLoaded(List<ActivityDataBean> dataBeans);
}
