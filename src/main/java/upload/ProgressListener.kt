package upload

/** Receives upload progress. */
interface ProgressListener
