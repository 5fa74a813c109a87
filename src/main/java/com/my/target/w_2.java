/*
 * Declares lifecycle calls (prepare, start, pause, stop, destroy), two listener setters and a
 * nested callback interface a_2 reporting errors, clicks and a reward.
 */
package com.my.target;

import com.my.target.ads.MyTargetView;

public interface w_2 {
    void a();

    interface a_2 {
        void a();

        void a(cf.m_2 adError);

        void b();

        void c();

        void d();

        void e();

        void onClick();

        void f(gf.c_2 reward);
    }

    void start();

    void stop();

    void prepare();

    void destroy();

    void g(MyTargetView.a_2 listener);

    void f(a_2 adEngineListener);

    String b();

    float c();

    void pause();
}
