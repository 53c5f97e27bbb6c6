package app.work;

import androidx.lifecycle.u_2;
import androidx.work.impl.utils.futures.d_2;

import m1.r_2;

public class OperationStateHolder implements r_2 {
    private final u_2<b_2> state = new u_2<>();
    private final d_2<b_2.c_2> future = d_2.u();

    public OperationStateHolder() {
        this.setState(b);
    }
    /**
     * Every state reaches the observable holder; only the c_2 and a_2 kinds also settle the
     * future, with the failure's cause in the a_2 case.
     */
    public void setState(b_2 newState) {
        this.state.l(newState);
        if (newState instanceof b_2.c_2) {
            this.future.q((b_2.c_2) newState);
        } else if (newState instanceof b_2.a_2) {
            b_2.a_2 failure = (b_2.a_2) newState;
            this.future.r(failure.a());
        }
    }
}
