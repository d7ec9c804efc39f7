// Stand-in for the audio platform SDK's RadioListById: the radios found for a list of ids.
package com.ximalaya.ting.android.opensdk.model.live.radio;

import java.util.List;

public class RadioListById {
    private List<Radio> radios;

    public List<Radio> getRadios() {
        return radios;
    }

    public void setRadios(List<Radio> radios) {
        this.radios = radios;
    }
}
