/*
 * Builds, in a single constructor, a graph of interlinked objects from fourteen arguments and the
 * fields of a ComponentRegistry, and stores the objects it builds in public fields. Inputs flow
 * from the registry and the arguments into small objects, then into name-keyed maps and
 * count-sized sets, and these feed the two top providers g1 and L2. The maps hold two stage
 * entries, eleven setter names and seven renderer names. Construction order matters, because each
 * step reads fields or the scratch variables hz and zy set on earlier lines. Afterwards c and d
 * fetch from L2 and g1, while a and b create a fresh object per call around the registry and this
 * instance.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.zzfhl;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Overrides four methods of da0; everything else is public fields holding what the constructor
 * built, so any code with a reference to this instance can read them.
 */
public final class AdServices extends da0 {
    /**
     * Holds a second reference to this same instance; a and b pass it as the second argument to
     * every object they create.
     */
    public final AdServices self = this;
    /**
     * The registry passed as constructor argument d; most wiring reads its fields (d.h, d.n, d.r
     * and so on) or its static accessors such as ComponentRegistry.I(d), and a and b hand it on to
     * each new object.
     */
    public final ComponentRegistry component;
    /**
     * Stores argument a; the constructor itself passes a straight into many small objects (w, w2,
     * N2, Q2, i3 and the others built from a) rather than reading this field.
     */
    public final tf0 context;
    /**
     * Stores argument b; the constructor builds n, n0, O1, R2, z1, x1 and T directly from b.
     */
    public final kc0 settings;
    /**
     * Stores argument c; R1, q3 and x3 are built from it.
     */
    public final ii0 clock;
    /**
     * Fields from here to a1 are not final, so the compiler does not check that they are set; the
     * constructor assigns each of them once, and public access lets outside code replace them
     * after construction.
     */
    public Provider sessionProvider;
    public qb0 requestBuilder;
    public hq0 httpClient;
    public Provider signalsProvider;
    public Provider bannerProvider;
    public az1 k;
    public Provider l;
    public Provider m;
    public qc0 n;
    public Provider o;
    public Provider p_3;
    public Provider q;
    public Provider r;
    public Provider s;
    public Provider t;
    public Provider u;
    public ho0 v;
    public zf0 w;
    public Provider x;
    public com.google.android.gms.internal.ads.t_2 y;
    public Provider signalsStageProvider;
    public Provider rendererStageProvider;
    public cz1 B;
    public rn0 C;
    public Provider D;
    public fz1 E;
    public Provider F;
    public fz1 G;
    public Provider H;
    public Provider I;
    public ho0 J;
    public Provider K;
    public it0 L;
    public lt0 M;
    public pt0 N;
    public vt0 O;
    public Provider P;
    public fz1 Q;
    public ea1 R;
    public Provider S;
    public Provider T;
    public gq0 U;
    public Provider V;
    public Provider W;
    public com.google.android.gms.internal.ads.q X;
    public com.google.android.gms.internal.ads.t_2 Y;
    public k90 Z;
    public pp0 a0;
    public fz1 b0;
    public gd0 c0;
    public Provider d0;
    public Provider e0;
    public oc0 f0;
    public dw0 g0;
    public tl0 h0;
    public s80 i0;
    public py j0;
    public pj k0;
    public com.google.android.gms.internal.ads.t_2 l0;
    public vc0 m0;
    public lc0 n0;
    public vc0 o0;
    public sb0 p0;
    public c2.i_2 q0;
    public h70 r0;
    public gd0 s0;
    public com.google.android.gms.internal.ads.t_2 t0;
    public Provider u0;
    public m50 v0;
    public oa0 w0;
    public com.google.android.gms.internal.ads.t_2 x0;
    public com.google.android.gms.internal.ads.o_2 y0;
    public w80 z0;
    public s70 A0;
    public s70 B0;
    public m50 C0;
    public Provider D0;
    public ml0 E0;
    public s50 F0;
    public az1 G0;
    public c2.r_2 H0;
    public com.google.android.gms.internal.ads.t_2 I0;
    public la0 J0;
    public sb0 K0;
    public g31 L0;
    public s80 M0;
    public ea0 N0;
    public w80 O0;
    public h70 P0;
    public oa0 Q0;
    public c2.r_2 R0;
    public tu0 S0;
    public yw0 T0;
    public fz1 U0;
    public Provider V0;
    public t31 W0;
    public Provider X0;
    public Provider Y0;
    public fz1 Z0;
    public Provider a1;
    /**
     * Fields from here on are final, so each must be assigned exactly once before the constructor
     * returns; their assignments may be reordered only if every use still comes after the line
     * that sets the field.
     */
    public final hc0 b1;
    public final tt0 c1;
    public final Provider d1;
    public final Provider e1;
    public final fz1 f1;
    public final Provider g1;
    public final tq0 h1;
    public final s70 appMeasurementNpaSetter;
    public final s70 inspectorServerDataSetter;
    public final cz1 k1;
    public final g70 cookieSetter;
    public final com.google.android.gms.internal.ads.q renderInBrowserSetter;
    public final Provider contentUrlOptedOutSetting;
    public final c2.r_2 contentVerticalOptedOutSetting;
    public final h70 appMeasurementConsentConfigSetter;
    public final com.google.android.gms.internal.ads.o_2 inspectorGestureSetter;
    public final h70 testModeSetter;
    public final Provider privacyPreservingApiConsentSetter;
    public final com.google.android.gms.internal.ads.q topicsApiInvoker;
    public final cz1 u1;
    public final o70 v1;
    public final hx0 w1;
    public final Provider x1;
    public final Provider y1;
    public final pc0 z1;
    public final Provider A1;
    public final Provider B1;
    public final az1 C1;
    public final sv0 D1;
    public final dy0 E1;
    public final ea0 rtbRendererBanner;
    public final Provider G1;
    public final sa0 H1;
    public final Provider I1;
    public final Provider J1;
    public final mv0 K1;
    public final wv0 firstPartyDelayBannerRenderer;
    public final ny firstPartyRendererBanner;
    public final ga0 N1;
    public final rc0 O1;
    public final sy0 P1;
    public final bg0 Q1;
    public final ki0 R1;
    public final Provider S1;
    public final cx0 recursiveRendererBanner;
    public final z80 U1;
    public final jy0 thirdPartyRendererBanner;
    public final py recursiveRendererSwitcher;
    public final ry0 X1;
    public final v80 customRenderer;
    public final cz1 rendererMap;
    public final Provider a2;
    public final ww0 b2;
    public final kx0 c2;
    public final n50 d2;
    public final Provider e2;
    public final fz1 f2;
    public final Provider g2;
    public final az1 h2;
    public final br0 i2;
    public final at0 j2;
    public final qs0 k2;
    public final mr0 l2;
    public final iq0 m2;
    public final eq0 n2;
    public final pq0 o2;
    public final ez1 p2;
    public final qb0 q2;
    public final Provider r2;
    public final Provider s2;
    public final Provider t2;
    public final Provider u2;
    public final yb0 v2_3;
    public final uf0 w2;
    public final ez x2;
    public final dr0 y2;
    public final Provider z2;
    public final Provider A2;
    public final fz1 B2;
    public final re0 C2;
    public final fr0 D2;
    public final gs0 E2;
    public final ur0 F2;
    public final xr0 G2;
    public final es0 H2;
    public final us0 I2;
    public final pr0 J2;
    public final bs0 K2;
    public final Provider L2;
    public final ny M2;
    public final uf0 N2;
    public final aa0 O2;
    public final go0 P2;
    public final vf0 Q2;
    public final mc0 R2;
    public final z90 S2;
    public final Provider T2;
    public final z80 U2;
    public final yf0 V2;
    public final pb0 W2;
    public final Provider X2;
    public final go0 Y2;
    public final uf0 Z2;
    public final ag0 a3_3;
    public final yf0 b3;
    public final wf0 c3;
    public final Provider d3;
    public final Provider e3;
    public final Provider f3;
    public final Provider g3;
    public final Provider h3;
    public final zf0 i3;
    public final y80 j3;
    public final vf0 k3;
    public final fz1 l3;
    public final Provider m3;
    public final wf0 n3;
    public final dg0 o3;
    public final ag0 p3;
    public final ji0 q3;
    public final py r3;
    public final wf0 s3;
    public final vf0 t3;
    public final cg0 u3;
    public final xf0 v3;
    public final s80 w3;
    public final li0 x3;
    public final yf0 y3_3;
    public final fz1 z3;
    public final Provider A3;
    public final xf0 B3;
    public final xf0 C3;

    /**
     * Takes fourteen arguments; d, a, b and c are kept in fields, while j, module, v_, q, c_, lb,
     * qy, ra, x and c1 are only passed into the objects built here and are not stored in fields of
     * this class.
     */
    public AdServices(ComponentRegistry d, j90 j, ii0 c, zi module, v_2 v_, q10 q, a.c_2 c_, tf0 a, kc0 b, lb0 lb, qy0 qy, ra0 ra, x61 x, c61 c1) {
        this.component = d;
        this.context = a;
        this.settings = b;
        this.clock = c;
        // hz holds the most recently built provider; many lines assign a field and hz together so
        // the next line can reuse the value, for example sessionProvider is built here and passed
        // to requestBuilder on the next line. Moving a line between such a pair makes the later
        // line pick up a different object.
        Provider hz;
        this.sessionProvider = hz = yy1.b(new sb0(d.h, d.j0, 10));
        this.requestBuilder = new qb0(v_, hz, 1);
        this.httpClient = new hq0(d.h);
        this.signalsProvider = hz = yy1.b(y3.x_2.y);
        // The fifth argument hz holds signalsProvider from the line above, not sessionProvider.
        this.bannerProvider = yy1.b(
                new ei0(d.h, this.httpClient, d.i, a3.e_2.T, hz, 1)
                );
        // zy is reused like hz: it holds the wrapper of x here, then of c1, then of this instance,
        // then of null, and each later use takes whichever was assigned last.
        zy1 zy;
        this.k = (az1) (zy = az1.b(x));
        this.l = hz = yy1.b(new s50(this.bannerProvider, zy, 8));
        this.m = yy1.b(new m50(hz, yi.v, 7));
        this.n = new qc0(b);
        // o, p_3 and q form a chain through hz: p_3 receives o as its fourth argument, and q
        // receives p_3 as its first.
        this.o = hz = yy1.b(new s70(this.n, 9));
        this.p_3 = hz = yy1.b(new ec0(d.z, d.j0, this.n, hz, b5.m, 2));
        this.q = yy1.b(new m50(hz, d.z, 9));
        // Same chaining: s is built from r, and t on the line after receives s as its third
        // argument.
        this.r = hz = yy1.b(new h70(this.signalsProvider, 6));
        this.s = hz = yy1.b(new y80(hz, d.o, d.j0, 4));
        this.t = yy1.b(new c2.i_2(this.q, yi.v, hz, 6));
        this.u = hz = yy1.b(new m50(d.k0, d.V, 10));
        this.v = new ho0(hz, 0);
        this.w = new zf0(a, 0);
        this.x = hz = yy1.b(new w80(d.R, this.n, this.o, 2));
        this.y = new com.google.android.gms.internal.ads.t_2(hz, yi.v, 4);
        this.signalsStageProvider = yy1.b(zi.v);
        this.rendererStageProvider = yy1.b(e.a_2.u);
        int sizeHint = cz1.b;
        // A LinkedHashMap keeps insertion order, so B lists the SIGNALS stage before RENDERER;
        // each requireNonNull throws NullPointerException with the message "provider" if its stage
        // provider is null.
        AbstractMap map = new LinkedHashMap<>(fj1.d(2));
        Objects.requireNonNull(this.signalsStageProvider, "provider");
        map.put(zzfhl.SIGNALS, this.signalsStageProvider);
        Objects.requireNonNull(this.rendererStageProvider, "provider");
        map.put(zzfhl.RENDERER, this.rendererStageProvider);
        this.B = new cz1(map);
        this.C = new rn0(this.bannerProvider, this.B);
        this.D = yy1.b(new m50(yi.v, this.C, 8));
        sizeHint = fz1.c;
        // Each list is created with a capacity equal to the number of entries added right after
        // it; here two values go in, and an empty list is passed as the second argument.
        List list = new ArrayList<>(2);
        list.add(e.a_2.v);
        list.add(y3.x_2.v);
        this.E = new fz1(list, Collections.emptyList());
        this.F = yy1.b(new z80(this.p_3, this.E, d.r, 5));
        list = new ArrayList<>(1);
        list.add(yi.s);
        this.G = new fz1(list, Collections.emptyList());
        this.H = hz = yy1.b(new com.google.android.gms.internal.ads.n_2(this.G, this.r, 8));
        this.I = yy1.b(new z80(this.F, yi.v, hz, 4));
        this.J = new ho0(this.u, 1);
        this.K = hz = yy1.b(zi.x);
        this.L = new it0(d.h);
        this.M = new lt0(this.L, d.q);
        this.N = new pt0(this.M, d.l0);
        this.O = new vt0(hz, this.N);
        this.P = yy1.b(new s80(this.O, yi.v, 8));
        list = new ArrayList<>(2);
        List list1 = new ArrayList<>(2);
        list1.add(this.D);
        list.add(this.I);
        list1.add(this.J);
        list.add(this.P);
        this.Q = new fz1(list, list1);
        this.R = new ea1(this.Q);
        this.S = yy1.b(new x80(yi.v, d.n, this.R, 6));
        // T is read by many later objects, including U, V, W, c0, l0, E0, L0, cookieSetter and
        // several renderers, so it must be built before all of them; U, V and W also take it
        // through hz.
        this.T = hz = yy1.b(new o50(b, d.h, 2));
        this.U = new gq0(hz);
        this.V = yy1.b(new m50(hz, this.U, 11));
        this.W = yy1.b(new s80(this.S, hz, 7));
        this.X = new com.google.android.gms.internal.ads.q(yi.v, 9);
        this.Y = new com.google.android.gms.internal.ads.t_2(this.X, d.n, 8);
        this.Z = new k90(j);
        this.a0 = new pp0(d.m0, yi.v, d.h, this.n, this.Z, 1);
        list = new ArrayList<>(1);
        list.add(b5.m);
        this.b0 = new fz1(list, Collections.emptyList());
        this.c0 = new gd0(yi.v, this.Z, this.T, this.b0, 2);
        // hz moves from d0 to e0 within two lines, so f0 and g0 below receive e0, not d0.
        this.d0 = hz = yy1.b(new c2.i_2(d.r, d.j0, this.n, 3));
        this.e0 = hz = yy1.b(new s50(d.r, hz, 3));
        this.f0 = new oc0(hz);
        this.g0 = new dw0(d.h, this.f0, d.y, hz, this.sessionProvider, this.n, this.p_3, d.n0, 1);
        this.h0 = new tl0(d.p0, this.n, d.h, d.i0, 2);
        this.i0 = new s80(d.r, this.n, 9);
        this.j0 = new py(yi.v, d.h, this.b0, 6);
        this.k0 = new pj(yi.v, d.u, d.I, d.q0, 3);
        this.l0 = new com.google.android.gms.internal.ads.t_2(this.T, yi.v, 9);
        this.m0 = new vc0(this.b0, 6);
        this.n0 = new lc0(b);
        this.o0 = new vc0(this.n0, 7);
        this.p0 = new sb0(d.h, yi.v, 8);
        this.q0 = new c2.i_2(this.U, this.V, d.h, 7);
        this.r0 = new h70(this.k, 8);
        this.s0 = new gd0(yi.v, this.n, d.i, d.j0, 1);
        this.t0 = new com.google.android.gms.internal.ads.t_2(yi.v, d.h, 7);
        this.u0 = hz = yy1.b(new py(d.W, d.h, yi.v, 5));
        this.v0 = new m50(hz, yi.v, 14);
        this.w0 = new oa0(yi.v, d.h, d.i, d.Q, 4);
        this.x0 = new com.google.android.gms.internal.ads.t_2(yi.v, d.h, 11);
        this.y0 = new com.google.android.gms.internal.ads.o_2(yi.v, 8);
        this.z0 = new w80(d.J, yi.v, d.h, 5);
        this.A0 = new s70(yi.v, 10);
        this.B0 = new s70(d.t0, 11);
        this.C0 = new m50(yi.v, d.i0, 15);
        // hz holds D0 here, so E0 on the next line receives D0 as its seventh argument; E1 later
        // reads the field D0 directly.
        this.D0 = hz = yy1.b((new vc0(d.u, 5)));
        this.E0 = new ml0(yi.v, d.n, b5.m, d.w, this.T, this.n, hz, d.u, d.D, 2);
        this.F0 = new s50(yi.v, d.h, 10);
        this.G0 = (az1) (zy = az1.b(c1));
        this.H0 = new c2.r_2(zy, 12);
        this.I0 = new com.google.android.gms.internal.ads.t_2(this.signalsProvider, this.o, 10);
        this.J0 = new la0(yi.v, d.K, this.n, b5.m, 3);
        this.K0 = new sb0(yi.v, d.R, 9);
        this.L0 = new g31(d.n, b5.m, this.T, this.n, d.V);
        this.M0 = new s80(yi.v, this.n, 11);
        this.N0 = new ea0(d.h, d.i0, d.n, yi.v, 3);
        this.O0 = new w80(yi.v, this.n, d.g0, 4);
        this.P0 = new h70(d.h, 7);
        this.Q0 = new oa0(d.h, yi.v, this.n, d.i, 3);
        this.R0 = new c2.r_2(yi.v, 11);
        this.S0 = new tu0(d.h);
        this.T0 = new yw0(d.l0, d.h, yi.v, d.n, this.S0, this.n, 2);
        // The two numbers given to fj match the calls that follow: one c call (for Y) and
        // thirty-nine d calls (a0 through T0), after which i() produces U0. The counts given to
        // each set builder in this constructor match the entries added to it.
        fj setBuilder = new fj(39, 1);
        setBuilder.c(this.Y);
        setBuilder.d(this.a0);
        setBuilder.d(this.c0);
        setBuilder.d(this.g0);
        setBuilder.d(this.h0);
        setBuilder.d(this.i0);
        setBuilder.d(this.j0);
        setBuilder.d(this.k0);
        setBuilder.d(this.l0);
        setBuilder.d(this.m0);
        setBuilder.d(this.o0);
        setBuilder.d(this.p0);
        setBuilder.d(this.q0);
        setBuilder.d(this.r0);
        setBuilder.d(this.s0);
        setBuilder.d(this.t0);
        setBuilder.d(this.v0);
        setBuilder.d(this.w0);
        setBuilder.d(d.p0);
        setBuilder.d(this.x0);
        setBuilder.d(d.s0);
        setBuilder.d(this.y0);
        setBuilder.d(this.z0);
        setBuilder.d(this.A0);
        setBuilder.d(this.B0);
        setBuilder.d(this.C0);
        setBuilder.d(this.E0);
        setBuilder.d(this.F0);
        setBuilder.d(this.H0);
        setBuilder.d(this.I0);
        setBuilder.d(this.J0);
        setBuilder.d(this.K0);
        setBuilder.d(this.L0);
        setBuilder.d(this.M0);
        setBuilder.d(this.N0);
        setBuilder.d(this.O0);
        setBuilder.d(this.P0);
        setBuilder.d(this.Q0);
        setBuilder.d(this.R0);
        setBuilder.d(this.T0);
        this.U0 = setBuilder.i();
        // hz becomes V0, which W0 receives as its third argument along with the thirty-nine-entry
        // set U0.
        this.V0 = hz = yy1.b(new c2.r_2(d.H, 14));
        this.W0 = new t31(d.h, this.U0, hz, d.a0);
        // X0 feeds Y0 through hz, and Y0 becomes the single entry of the second list in Z0, whose
        // first list is empty.
        this.X0 = hz = yy1.b(new g90(d.r, d.n0, this.n, this.o, 1));
        this.Y0 = hz = yy1.b(new com.google.android.gms.internal.ads.q(hz, 3));
        list = Collections.emptyList();
        list1 = new ArrayList<>(1);
        list1.add(hz);
        this.Z0 = new fz1(list, list1);
        this.a1 = hz = yy1.b(new g70(this.Z0, 4));
        // b1 gathers eleven inputs, including W0 and a1. c1 then wraps b1, d1 wraps c1 and e1
        // wraps d1, so b1 reaches f1 and, through it, g1.
        this.b1 = new hc0(this.S, d.i, this.U, this.httpClient, this.V, this.W, d.l0, this.signalsProvider, this.W0, this.n, hz);
        this.c1 = new tt0(d.h, this.b1, this.K, this.M, d.l0);
        this.d1 = hz = yy1.b(new com.google.android.gms.internal.ads.t_2(this.c1, d.l0, 6));
        this.e1 = yy1.b(new m50(hz, yi.v, 12));
        // list receives five entries (requestBuilder, m, t, y, e1) and list1 two (v, w), matching
        // the capacities 5 and 2.
        list = new ArrayList<>(5);
        list1 = new ArrayList<>(2);
        list.add(this.requestBuilder);
        list.add(this.m);
        list.add(this.t);
        list1.add(this.v);
        list1.add(this.w);
        list.add(this.y);
        list.add(this.e1);
        this.f1 = new fz1(list, list1);
        // g1 is the provider that d() reads; it combines argument a with the seven-entry f1.
        this.g1 = yy1.b(new aa0(a, this.f1, 2));
        this.h1 = new tq0(d.V, d.h, d.i, this.n, b5.m, this.V0, this.p_3);
        this.appMeasurementNpaSetter = new s70(d.u0, 2);
        this.inspectorServerDataSetter = new s70(d.R, 1);
        // k1 maps two setter names to their providers in insertion order; u1 below maps nine more,
        // and v1 joins the two maps, eleven names in all.
        AbstractMap map1 = new LinkedHashMap<>(fj1.d(2));
        Objects.requireNonNull(this.appMeasurementNpaSetter, "provider");
        map1.put("setAppMeasurementNPA", this.appMeasurementNpaSetter);
        Objects.requireNonNull(this.inspectorServerDataSetter, "provider");
        map1.put("setInspectorServerData", this.inspectorServerDataSetter);
        this.k1 = new cz1(map1);
        this.cookieSetter = new g70(this.T, 1);
        this.renderInBrowserSetter = new com.google.android.gms.internal.ads.q(d.t0, 1);
        this.contentUrlOptedOutSetting = yy1.b(new s70(d.l0, 0));
        this.contentVerticalOptedOutSetting = new c2.r_2(d.l0, 2);
        this.appMeasurementConsentConfigSetter = new h70(d.h, 1);
        this.inspectorGestureSetter = new com.google.android.gms.internal.ads.o_2(d.R, 0);
        this.testModeSetter = new h70(d.R, 2);
        this.privacyPreservingApiConsentSetter = gz1.a(y3.x_2.p);
        this.topicsApiInvoker = new com.google.android.gms.internal.ads.q(this.S0, 0);
        // bz1 is given the size nine, and nine d calls follow, each keyed by a distinct string.
        bz1 mapBuilder = new bz1(9);
        mapBuilder.d("setCookie", this.cookieSetter);
        mapBuilder.d("setRenderInBrowser", this.renderInBrowserSetter);
        mapBuilder.d("contentUrlOptedOutSetting", this.contentUrlOptedOutSetting);
        mapBuilder.d("contentVerticalOptedOutSetting", this.contentVerticalOptedOutSetting);
        mapBuilder.d("setAppMeasurementConsentConfig", this.appMeasurementConsentConfigSetter);
        mapBuilder.d("setInspectorGesture", this.inspectorGestureSetter);
        mapBuilder.d("setTestMode", this.testModeSetter);
        mapBuilder.d("setPrivacyPreservingApiConsent", this.privacyPreservingApiConsentSetter);
        mapBuilder.d("invokeGetTopicsApiWithRecordObservation", this.topicsApiInvoker);
        this.u1 = mapBuilder.f();
        this.v1 = new o70(this.k1, this.u1);
        this.w1 = new hx0(d.v0, d.t, d.a0, d.o);
        this.x1 = yy1.b(new n50(b, this.o, 4));
        this.y1 = yy1.b(new y90(lb, d.r, this.w1, this.x1, d.Z, 1));
        this.z1 = new pc0(b);
        this.A1 = yy1.b(b5.r);
        this.B1 = yy1.b(new cn0(this.y1, d.i, this.f0, d.y, this.T, this.z1, this.A1, d.r, d.W, 1));
        // zy now wraps this instance itself; D1, K1, firstPartyDelayBannerRenderer, U1 and
        // customRenderer receive it. This happens inside the constructor, so fields assigned below
        // are still unset when those objects are created.
        this.C1 = (az1) (zy = az1.a(this));
        this.D1 = new sv0(this.T, zy);
        this.E1 = new dy0(this.D0, d.u);
        this.rtbRendererBanner = new ea0(this.S, d.m0, this.D1, this.E1, 0);
        this.G1 = yy1.b(new pj(d.h, d.n, d.w0, this.V0, 0));
        this.H1 = new sa0(ra);
        // I1 draws on registry accessors B, G and F, on bannerProvider and on H1; J1 and then K1
        // build on it.
        this.I1 =
                yy1.b(
                        new cn0(yi.m, this.T, d.W, this.G1, ComponentRegistry.B(d),
                                ComponentRegistry.G(d), this.bannerProvider, this.H1, ComponentRegistry.F(d), 0)
                        );
        this.J1 = hz = yy1.b(new z80(this.T, ComponentRegistry.B(d), this.n, 1));
        this.K1 = new mv0(zy, this.T, ComponentRegistry.x(d), this.I1, this.n, hz);
        this.firstPartyDelayBannerRenderer = new wv0(zy, this.K1, this.g1, ComponentRegistry.y(d));
        // firstPartyRendererBanner takes both firstPartyDelayBannerRenderer and K1, and the former
        // already holds K1, so K1 must be built before both.
        this.firstPartyRendererBanner = new ny(this.n, this.firstPartyDelayBannerRenderer, this.K1, 2);
        this.N1 = new ga0(this.n);
        this.O1 = new rc0(b);
        this.P1 = new sy0(qy);
        this.Q1 = new bg0(a);
        this.R1 = new ki0(c);
        this.S1 = hz = yy1.b(new c70(ra, 1));
        // hz is S1 here, so recursiveRendererBanner receives S1 as its eighth argument, among ten
        // inputs.
        this.recursiveRendererBanner = new cx0(ComponentRegistry.w(d), this.O1, this.P1, this.Q1, this.R1, this.H1, this.Z, hz, this.y1, this.x1);
        this.U1 = new z80(this.T, zy, ComponentRegistry.x(d), 6);
        this.thirdPartyRendererBanner = new jy0(this.S, ComponentRegistry.L(d), ComponentRegistry.M(d), this.U1);
        // recursiveRendererSwitcher holds N1, recursiveRendererBanner and
        // thirdPartyRendererBanner, so all three must exist before it.
        this.recursiveRendererSwitcher = new py(this.N1, this.recursiveRendererBanner, this.thirdPartyRendererBanner, 1);
        this.X1 = new ry0(qy);
        this.customRenderer = new v80(this.T, zy, this.S, ComponentRegistry.L(d), this.X1, 2);
        // cz1.a(7) is sized for the seven renderers added next, each under a distinct name; the
        // finished map becomes rendererMap and is wrapped by a2.
        mapBuilder = cz1.a(7);
        mapBuilder.d("RtbRendererBanner", this.rtbRendererBanner);
        mapBuilder.d("FirstPartyRendererBanner", this.firstPartyRendererBanner);
        mapBuilder.d("RecursiveRendererSwitcher", this.recursiveRendererSwitcher);
        mapBuilder.d("ThirdPartyRendererBanner", this.thirdPartyRendererBanner);
        mapBuilder.d("FirstPartyDelayBannerRenderer", this.firstPartyDelayBannerRenderer);
        mapBuilder.d("CustomRenderer", this.customRenderer);
        mapBuilder.d("RecursiveRendererBanner", this.recursiveRendererBanner);
        this.rendererMap = mapBuilder.f();
        this.a2 = hz = yy1.b(new com.google.android.gms.internal.ads.o_2(this.rendererMap, 1));
        this.b2 = new ww0(ComponentRegistry.y(d), hz, this.y1, this.B1);
        // hz is a2 at this point, so c2 receives the renderer-map wrapper as its seventh argument;
        // b2, also built from a2 just above, is its last argument.
        this.c2 = new kx0(ComponentRegistry.I(d), this.S, this.y1, this.g1, this.B1,
                ComponentRegistry.C(d), hz, ComponentRegistry.y(d), this.x1, this.V0, this.b2);
        this.d2 = new n50(module, this.e0, 2);
        this.e2 = yy1.b(new s80(this.l, yi.v, 4));
        // fz1.a(2, 0) matches two d calls (d2 and e2) and no c calls; f2 then feeds g2.
        setBuilder = fz1.a(2, 0);
        setBuilder.d(this.d2);
        setBuilder.d(this.e2);
        this.f2 = setBuilder.i();
        this.g2 = p.a_2.c(this.f2, 6);
        // zy is reassigned to the wrapper of null; the zy passed to L2 below is this h2 value, not
        // the wrapper of this instance held in C1.
        this.h2 = (az1) (zy = az1.b(null));
        this.i2 = new br0(ComponentRegistry.I(d));
        this.j2 = new at0(ComponentRegistry.K(d));
        this.k2 = new qs0(ComponentRegistry.I(d), yi.m(), ComponentRegistry.A(d), this.j2, ComponentRegistry.H(d), ComponentRegistry.J(d));
        this.l2 = new mr0(this.i2, this.k2, ComponentRegistry.J(d), ComponentRegistry.I(d), ComponentRegistry.B(d));
        this.m2 = new iq0(this.T);
        this.n2 = new eq0(this.m2, this.k2);
        this.o2 = new pq0(ComponentRegistry.I(d), this.n, this.n2, yi.v, ComponentRegistry.y(d), this.K, this.V0, 0);
        // The ez1 builder receives only o2, so p2 holds one entry before it is passed to D2.
        dz1 providerSetBuilder = ez1.a();
        providerSetBuilder.d(this.o2);
        this.p2 = providerSetBuilder.f();
        this.q2 = new qb0(module, this.e0, 0);
        this.r2 = yy1.b(new com.google.android.gms.internal.ads.t_2(this.l, yi.v, 3));
        // hz becomes s2, which t2 receives on the next line as its second argument.
        this.s2 = hz = yy1.b(new bc0(ComponentRegistry.I(d), this.n, ComponentRegistry.B(d),
                ComponentRegistry.u(d), ComponentRegistry.v(d), ComponentRegistry.J(d), 0));
        this.t2 = yy1.b(new n50(q, hz, 3));
        this.u2 = yy1.b(new py(this.q, yi.v, this.s, 4));
        this.v2_3 = new yb0(c_, this.u, yi.v, 2);
        this.w2 = new uf0(a, 2);
        this.x2 = new ez(this.x, yi.v, 7);
        this.y2 = new dr0(ComponentRegistry.I(d), ComponentRegistry.z(d));
        this.z2 = yy1.b(new ez(this.y2, yi.v, 9));
        this.A2 = yy1.b(new k50(ra, 2));
        // fz1.a(7, 2) matches seven entries added through d and two (v2_3, w2) added through c; B2
        // is then wrapped by C2.
        setBuilder = fz1.a(7, 2);
        setBuilder.d(this.q2);
        setBuilder.d(this.r2);
        setBuilder.d(this.t2);
        setBuilder.d(this.u2);
        setBuilder.c(this.v2_3);
        setBuilder.c(this.w2);
        setBuilder.d(this.x2);
        setBuilder.d(this.z2);
        setBuilder.d(this.A2);
        this.B2 = setBuilder.i();
        // C2 is shared by D2 and K2, so both reach the same nine-entry set B2.
        this.C2 = new re0(this.B2);
        this.D2 = new fr0(this.p2, this.C2);
        this.E2 = new gs0(ComponentRegistry.I(d), ComponentRegistry.y(d));
        this.F2 = new ur0(this.E2);
        this.G2 = new xr0(this.F2, this.S);
        this.H2 = new es0(ComponentRegistry.I(d), ComponentRegistry.y(d));
        this.I2 = new us0(ComponentRegistry.I(d), ComponentRegistry.E(d), ComponentRegistry.D(d), this.j2, yi.m());
        this.J2 = new pr0(this.H2, this.I2);
        this.K2 = new bs0(this.C2, this.J2, this.S, this.n, ComponentRegistry.B(d), ComponentRegistry.J(d), this.V0, ComponentRegistry.I(d));
        // L2 is the provider that c() reads; it draws on thirteen inputs from across the graph,
        // including v1, c2, l2, b1, D2, G2, K2 and zy, so it comes after all of them.
        this.L2 = yy1.b(new ob0(this.h1, this.n, this.S, this.v1, this.c2, this.g2, zy, this.l2, this.b1, this.D2, this.x1, this.G2, this.K2));
        this.M2 = new ny(c_, this.u);
        this.N2 = new uf0(a, 0);
        this.O2 = new aa0(module, this.e0, 1);
        this.P2 = new go0(c_, this.u, 0);
        this.Q2 = new vf0(a, 1);
        this.R2 = new mc0(b);
        this.S2 = new z90(module, this.e0, 1);
        this.T2 = yy1.b(new com.google.android.gms.internal.ads.n_2(this.l, yi.v, 7));
        this.U2 = new z80(c_, this.u);
        this.V2 = new yf0(a, 0);
        this.W2 = new pb0(module, this.e0, 0);
        this.X2 = yy1.b(new sb0(this.l, yi.v, 4));
        this.Y2 = new go0(c_, this.u, 1);
        this.Z2 = new uf0(a, 1);
        this.a3_3 = new ag0(a, 1);
        this.b3 = new yf0(a, 2);
        this.c3 = new wf0(a, 2);
        this.d3 = yy1.b(new t90(module, this.e0, 2));
        this.e3 = yy1.b(new com.google.android.gms.internal.ads.o_2(this.X0, 2));
        this.f3 = yy1.b(new ez(this.l, yi.v, 5));
        this.g3 = yy1.b(new y80(this.q, yi.v, this.s, 3));
        this.h3 = yy1.b(new sb0(this.d1, yi.v, 6));
        this.i3 = new zf0(a, 1);
        this.j3 = new y80(c_, this.u);
        this.k3 = new vf0(a, 2);
        // fz1.a(0, 2) matches no d calls and two c calls (j3, k3); l3 then feeds m3.
        setBuilder = fz1.a(0, 2);
        setBuilder.c(this.j3);
        setBuilder.c(this.k3);
        this.l3 = setBuilder.i();
        this.m3 = p.a_2.c(this.l3, 5);
        this.n3 = new wf0(a, 0);
        this.o3 = new dg0();
        this.p3 = new ag0(a, 0);
        this.q3 = new ji0(c);
        this.r3 = new py(c_, this.u);
        this.s3 = new wf0(a, 1);
        this.t3 = new vf0(a, 0);
        this.u3 = new cg0(a);
        this.v3 = new xf0(a, 1);
        this.w3 = new s80(this.x, yi.v, 6);
        this.x3 = new li0(c);
        this.y3_3 = new yf0(a, 1);
        // fz1.a(0, 1) matches a single c call for y3_3; z3 is then wrapped by A3.
        setBuilder = fz1.a(0, 1);
        setBuilder.c(this.y3_3);
        this.z3 = setBuilder.i();
        this.A3 = yy1.b(new c2.r_2(this.z3, 5));
        this.B3 = new xf0(a, 2);
        this.C3 = new xf0(a, 0);
    }

    @Override
    public final n90 a(tq tq, s90 s) {
        return new h60(this.component, this.self, tq, s);
    }

    @Override
    public final m60 b(tq tq, m6 m) {
        return new m60(this.component, this.self, tq, m);
    }

    @Override
    public final yc0 d() {
        return (yc0) this.g1.c();
    }

    @Override
    public final nb0 c() {
        return (nb0) this.L2.c();
    }
}
