/*
 * Holds a block's arity and the handle to resume after it; subclasses supply create(), which makes
 * a per-run copy bound to a completion and value, and invokeSuspend(), which runs it with a
 * result.
 */
package unnamed;

/**
 * A block that create() copies for one run and invokeSuspend() runs; completion is resumed by
 * the caller when the block finishes.
 */
public abstract class SuspendBlock implements ResumeHandle {
    public final int arity;
    public final ResumeHandle completion;

    public SuspendBlock(int arity, ResumeHandle completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract ResumeHandle create(ResumeHandle completion, Object value);

    public abstract Object invokeSuspend(Object result);
}
