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
    public final Object invoke(Object receiver, Object completion) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0:
                StateEntry entry = (StateEntry) receiver;
                // Each invoke builds a fresh continuation and runs it with Unit, so calls never
                // share one instance's state.
                return ((RepeatTaskContinuation) create((ResumeHandle) completion, entry)).invokeSuspend(unit);
            default:
                TaskScope scope = (TaskScope) receiver;
                return ((RepeatTaskContinuation) create((ResumeHandle) completion, scope)).invokeSuspend(unit);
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
    public final Object invokeSuspend(Object result) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0:
                LangUtils.throwOnFailure(result);
                // This returns true for any entry other than a TerminalState.
                return Boolean.valueOf(!(this.state instanceof TerminalState));
            default:
                LangUtils.throwOnFailure(result);
                try {
                    RepeatController controller = (RepeatController) this.state;
                    controller.channel.invokeMethod("onRepeatEvent", null, null);
                    controller.timer.restart();
                    return unit;
                } catch (Exception e) {
                    // On failure the result is Log.e's return value boxed as an Integer, not Unit.
                    return Integer.valueOf(Log.e("ma", "repeatTask", e));
                }
        }
    }

    public RepeatTaskContinuation(RepeatController controller, ResumeHandle handle) {
        super(2, handle);
        this.mode = 1;
        this.state = controller;
    }

    public RepeatTaskContinuation(int arity, ResumeHandle handle) {
        super(arity, handle);
        this.mode = 0;
    }
}
