/*
 * Stateless singleton source for a Single that succeeds with the value 0 as soon as it is
 * subscribed; the private constructor keeps INSTANCE the only copy.
 */
package app.ui.ads.boost.result;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits success immediately.
 */
public final class ImmediateSuccessEmitter implements SingleOnSubscribe<Integer> {
    public static final ImmediateSuccessEmitter INSTANCE = new ImmediateSuccessEmitter();

    private ImmediateSuccessEmitter() {}

    @Override
    public final void subscribe(SingleEmitter<Integer> emitter) {
        emitter.onSuccess(0);
    }
}
