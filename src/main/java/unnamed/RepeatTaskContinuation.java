package unnamed;

import android.util.Log;

/**
 * Two suspend blocks share this class. In mode 0, state is a StateEntry. In mode 1, state is a
 * RepeatController.
 */
public final class RepeatTaskContinuation extends SuspendBlock implements BinaryFunction {
    public final int mode;
    public Object state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                StateEntry entry = (StateEntry) obj;
                // Each invoke builds a fresh continuation and runs it with Unit, so calls never
                // share one instance's state.
                return ((RepeatTaskContinuation) create((ResumeHandle) obj2, entry)).invokeSuspend(unit);
            default:
                TaskScope scope = (TaskScope) obj;
                return ((RepeatTaskContinuation) create((ResumeHandle) obj2, scope)).invokeSuspend(unit);
        }
    }

    @Override
    public final ResumeHandle create(ResumeHandle handle, Object value) {
        switch (this.mode) {
            case 0:
                // The mode-0 copy comes from the int constructor and gets its entry set after
                // construction.
                RepeatTaskContinuation repeatTaskContinuation = new RepeatTaskContinuation(2, handle);
                repeatTaskContinuation.state = value;
                return repeatTaskContinuation;
            default:
                return new RepeatTaskContinuation((RepeatController) this.state, handle);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0:
                LangUtils.throwOnFailure(obj);
                // This returns true for any entry other than a TerminalState.
                return Boolean.valueOf(!(((StateEntry) this.state) instanceof TerminalState));
            default:
                LangUtils.throwOnFailure(obj);
                try {
                    RepeatController controller = (RepeatController) this.state;
                    ((ChannelInvoker) controller.channel).invokeMethod("onRepeatEvent", null, null);
                    ((RepeatTimer) controller.timer).restart();
                    return unit;
                } catch (Exception e) {
                    // On failure the result is Log.e's return value boxed as an Integer, not Unit.
                    return new Integer(Log.e("ma", "repeatTask", e));
                }
        }
    }

    public RepeatTaskContinuation(RepeatController controller, ResumeHandle handle) {
        super(2, handle);
        this.mode = 1;
        this.state = controller;
    }

    public RepeatTaskContinuation(int i, ResumeHandle handle) {
        super(i, handle);
        this.mode = 0;
    }
}
