package http;

import androidx.lifecycle.Lifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.Subject;

/**
 * Delivers a request's answer on the main thread, and ends it when the view's lifecycle subject
 * reports ON_DESTROY (no subject: it runs to its end).
 */
public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {

    private final Subject<Lifecycle.Event> lifecycleSubject;

    public LifecycleTransformer(Subject<Lifecycle.Event> lifecycleSubject) {
        this.lifecycleSubject = lifecycleSubject;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> onMain = upstream.observeOn(AndroidSchedulers.mainThread());
        if (lifecycleSubject == null) {
            return onMain;
        }
        return onMain.takeUntil(lifecycleSubject.filter(event -> event == Lifecycle.Event.ON_DESTROY));
    }
}
