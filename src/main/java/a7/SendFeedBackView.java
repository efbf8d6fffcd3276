package a7;

import com.github.bean.app.ProblemBean;
import com.pelvavo.baselibrary.base.BaseView;

import java.util.List;

/** The send-feedback screen as SendFeedBackPresenter reports to it: the problem kinds, then the sending. */
public interface SendFeedBackView extends BaseView<List<ProblemBean>> {

    void onSubmitSuccess();
}
