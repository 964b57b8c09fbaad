package com.brirerel.insurance.auto.allstate.common;

/**
 * An enum of price group symbols. 
 * 
 */
public enum PriceGroupSymbol
{
    /**
     * Declared in ascending order of list price, from M (lowest) to L (highest), so ordinal order
     * follows price; reordering changes compareTo.
     */
    M, O, S, 
    
    T, U, V, W, N, P, Q, R,
    
    G, I, K, 
    
    C, D, E, F, H, J, L;
    
    /**
     * Returns the price group symbol which corresponds to the given list price. 
     * @param listPrice
     * <p>X > 100001 are considered to be Price Group L<br/>
     * 90001 < X <= 100001 are Price Group J<br/>
     * 80001 < X <= 90001 are Price Group H<br/>
     * 70001 < X <= 80001 are Price Group F<br/>
     * 60001 < X <= 70001 are Price Group E<br/>
     * 50001 < X <= 60001 are Price Group D<br/>
     * 40001 < X <= 50001 are Price Group C<br/>
     * 35001 < X <= 40001 are Price Group K<br/>
     * 30001 < X <= 35001 are Price Group I<br/>
     * 26001 < X <= 30001 are Price Group G<br/>
     * 23001 < X <= 26001 are Price Group R<br/>
     * 20001 < X <= 23001 are Price Group Q<br/>
     * 17001 < X <= 20001 are Price Group P<br/>
     * 15001 < X <= 17001 are Price Group N<br/>
     * 12501 < X <= 15001 are Price Group W<br/>
     * 10001 < X <= 12501 are Price Group V<br/>
     * 8001 < X <= 10001 are Price Group U<br/>
     * 6501 < X <= 8001 are Price Group T<br/>
     * 5001 < X <= 6501 are Price Group S<br/>
     * 3701 < X <= 5001 are Price Group O<br/>
     * X <= 3701 are Price Group M</p>
     * @return 
     */
    public static PriceGroupSymbol get(int listPrice)
    {
        // Zero is accepted and maps to M; only negatives are rejected.
        if(listPrice < 0)
        {
            throw new IllegalArgumentException("list price < 0: " +listPrice); 
        }
        
        // Checks run from the top down and each relies on the ones above failing; bounds are
        // strict, so 100001 gives J and 100002 gives L.
        if(listPrice > 100001)
        {
            return L; 
        }
        else if(listPrice > 90001)
        {
            return J; 
        }
        else if(listPrice > 80001)
        {
            return H; 
        }
        else if(listPrice > 70001)
        {
            return F; 
        }
        else if(listPrice > 60001)
        {
            return E; 
        }
        else if(listPrice > 50001)
        {
            return D; 
        }
        else if(listPrice > 40001)
        {
            return C; 
        }
        else if(listPrice > 35001)
        {
            return K; 
        }
        else if(listPrice > 30001)
        {
            return I; 
        }
        else if(listPrice > 26001)
        {
            return G; 
        }
        else if(listPrice > 23001)
        {
            // A 25000 list price lands here, since 23001 < 25000 <= 26001.
            return R; 
        }
        else if(listPrice > 20001)
        {
            return Q; 
        }
        else if(listPrice > 17001)
        {
            return P; 
        }
        else if(listPrice > 15001)
        {
            return N; 
        }
        else if(listPrice > 12501)
        {
            return W; 
        }
        else if(listPrice > 10001)
        {
            return V; 
        }
        else if(listPrice > 8001)
        {
            return U; 
        }
        else if(listPrice > 6501)
        {
            return T; 
        }
        else if(listPrice > 5001)
        {
            return S; 
        }
        else if(listPrice > 3701)
        {
            return O; 
        }
        else 
        {
            // Everything from 0 to 3701 inclusive lands here.
            return M; 
        }
    }
}
