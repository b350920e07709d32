package app.ui.ads.boost.result;

import MMMnMnMmMmMnMnnnMMMm.MnMmMmMmmmmnmmMmMnM.mMnmnmMMMmMMmMM;
import MMMnMnMmMmMnMnnnMMMm.MnMmMmMmmmmnmmMmMnM.nnMmmMmMnMnM;

/**
 * Emits success immediately.
 */
public final class ImmediateSuccessEmitter implements mMnmnmMMMmMMmMM{
    /**
     * Holds no state, so one shared instance serves every subscriber.
     */
    public static final ImmediateSuccessEmitter INSTANCE = new ImmediateSuccessEmitter();

    private ImmediateSuccessEmitter() {}

    /**
     * The value 0 only triggers the chain; SpeedTestHandler ignores it.
     */
    @Override
    public final void MnMmMmMmmmmnmmMmMnM(nnMmmMmMnMnM emitter) {
        emitter.onSuccess(0);
    }
}
