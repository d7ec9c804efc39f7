// Stand-in for the audio platform SDK's Program: the show a schedule item airs.
package com.ximalaya.ting.android.opensdk.model.live.program;

public class Program {
    private String programName;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
