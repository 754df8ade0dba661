package se.braravo.android.gfx;

import java.io.Serializable;

public class Vector2f implements Serializable {
	private static final long serialVersionUID = 1L;
	public float x;
    public float y;

    /// <summary>
    /// Defines a 2d Vector with float x, y elements
    /// </summary>
    /// <param name="x">X coordinate</param>
    /// <param name="y">Y coordinate</param>
    public Vector2f(float x, float y) {
        this.x = x;
        this.y = y;
    }
    
    public Vector2f(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /// <summary>
    /// Default Constructor
    /// </summary>
    public Vector2f() {
        x = 0.0f;
        y = 0.0f;
    }

    //// <summary>
    /// Returns the length of the vector
    /// </summary>
    /// <returns></returns>
    public float getLength() {
        // This value is the squared length.
        float len = (float) ((x * x) + (y * y));
        return (float) Math.sqrt(len);
    }

    //// <summary>
    /// Normalizes the vector
    /// </summary>
    public void normalize() {
        float len = getLength();

        // Vectors this short are left unchanged, which avoids dividing by a value near zero.
        if (len > 0.00001) {
            x /= len;
            y /= len;
        }
    }

    /// <summary>
    /// Multiplies x and y by right
    /// </summary>
    /// <param name="right">The multiplier</param>
    public void multiplyBy(float right) {
        x *= right;
        y *= right;
    }

    /// <summary>
    /// Calculates the dotprodutc of the current vector and right.
    /// </summary>
    /// <param name="right">The vector to calculate the dotproduct between</param>
    /// <returns>The dotproduct</returns>
    public float dotProduct(Vector2f right) {
        return (x * right.x) + (y * right.y);
    }

    /// <summary>
    /// returns the normal vector of the current vector where the Normal vector is (-y,x)
    /// </summary>
    /// <returns>The normal vector</returns>
    public Vector2f normalVector() {
        // Rotates the vector 90 degrees counter-clockwise, so (1,0) becomes (0,1).
        return new Vector2f(-y, x);
    }
}
