// Stand-in for the vivo push SDK's listener: the answer code to a request, 0 being success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
