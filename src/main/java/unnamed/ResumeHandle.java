package unnamed;

/**
 * What a suspended block resumes when it finishes.
 */
public interface ResumeHandle {
}
