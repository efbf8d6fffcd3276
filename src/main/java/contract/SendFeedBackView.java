package contract;

import com.github.bean.app.ProblemBean;
import com.pelvavo.baselibrary.base.BaseView;

import java.util.List;

/**
 * The send-feedback screen: it gets the problem types (showData) and hears when feedback went in.
 */
public interface SendFeedBackView extends BaseView<List<ProblemBean>> {

    void onSubmitSuccess();
}
