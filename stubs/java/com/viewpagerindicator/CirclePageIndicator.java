/*
 * Stand-in for com.viewpagerindicator.CirclePageIndicator bound to the androidx ViewPager (the served
 * library binds only the old support ViewPager). Written from ControleNoticiasFragment's calls only:
 * after setViewPager it draws one circle a page, the current page's filled, and follows page changes.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {

    private static final int COR = Color.rgb(0x55, 0x55, 0x55);

    private final Paint pinturaCheia = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinturaContorno = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float raio;
    private final float espaco;
    private ViewPager viewPager;
    private int paginaAtual;

    private final ViewPager.OnPageChangeListener ouvinte = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            paginaAtual = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attributes such as colours and radius are not read here, unlike the library, which
     * takes them from attrs; every circle is a fixed grey with a 4 dp radius.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float densidade = getResources().getDisplayMetrics().density;
        raio = 4 * densidade;
        espaco = 6 * densidade;
        pinturaCheia.setStyle(Paint.Style.FILL);
        pinturaCheia.setColor(COR);
        pinturaContorno.setStyle(Paint.Style.STROKE);
        pinturaContorno.setStrokeWidth(densidade);
        pinturaContorno.setColor(COR);
    }

    /**
     * A pager without an adapter is accepted here and then draws nothing, unlike the library,
     * which throws IllegalStateException.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(ouvinte);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(ouvinte);
        paginaAtual = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int paginas() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = paginas();
        int largura = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + n * 2 * raio + Math.max(0, n - 1) * espaco + 2);
        int altura = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * raio + 2);
        setMeasuredDimension(resolveSize(largura, widthMeasureSpec), resolveSize(altura, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = paginas();
        if (n == 0) {
            return;
        }
        // The row of circles is centred in the view.
        float larguraLinha = n * 2 * raio + (n - 1) * espaco;
        float inicio = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - larguraLinha) / 2 + raio;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < n; i++) {
            float x = inicio + i * (2 * raio + espaco);
            canvas.drawCircle(x, y, raio, i == paginaAtual ? pinturaCheia : pinturaContorno);
        }
    }
}
