package app.work;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class OperationStateHolder implements Operation {
    private final MutableLiveData<State> state = new MutableLiveData<>();
    private final SettableFuture<State.SUCCESS> future = SettableFuture.create();

    public OperationStateHolder() {
        this.setState(IN_PROGRESS);
    }

    @Override
    public LiveData<State> getState() {
        return state;
    }

    @Override
    public ListenableFuture<State.SUCCESS> getResult() {
        return future;
    }

    /**
     * Every state reaches the observable holder; only the SUCCESS and FAILURE kinds also settle the
     * future, with the failure's cause in the FAILURE case.
     */
    public void setState(State newState) {
        this.state.postValue(newState);
        if (newState instanceof State.SUCCESS) {
            this.future.set((State.SUCCESS) newState);
        } else if (newState instanceof State.FAILURE) {
            State.FAILURE failure = (State.FAILURE) newState;
            this.future.setException(failure.getThrowable());
        }
    }
}
