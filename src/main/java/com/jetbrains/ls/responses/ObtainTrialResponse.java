package com.jetbrains.ls.responses;

/** The licence server's answer to a request for a trial, with the reason when the trial is refused. */
public class ObtainTrialResponse extends AbstractResponse {
    private TrialRejectedReason rejectedReason;

    public TrialRejectedReason getRejectedReason() {
        return rejectedReason;
    }
}
