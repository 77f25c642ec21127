/*
 * Holds the panel and join point that recargar() puts in its state array, and runs recargarBody
 * with them when run is called.
 */
package jalralio.secomprasc;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecargarClosure extends AroundClosure
{
    public
    RecargarClosure(Object[] args)
    {
        super(args);
    }

    public Object
    run(Object[] args)
    {
            PComprasC.recargarBody( (PComprasC) state[0], (JoinPoint) state[1] );
            return null;
        
    }
}
