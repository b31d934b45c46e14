package app.errors;

// No branch matched (code 8 for an enum value).
public class BranchError extends RuntimeException {
    public final int code;

    public BranchError(int code) {
        this.code = code;
    }
}
