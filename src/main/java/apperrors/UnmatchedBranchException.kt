package apperrors

// Thrown when a `when` meets a value none of its branches covers; code names the site.
class UnmatchedBranchException(val code: Int) : RuntimeException("No branch matched (site $code)")
