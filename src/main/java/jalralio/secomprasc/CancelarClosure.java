/*
 * Holds the panel and join point that cancelar() puts in its state array, and runs cancelarBody
 * with them when run is called.
 */
package jalralio.secomprasc;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelarClosure extends AroundClosure
{
    public
    CancelarClosure(Object[] args)
    {
        super(args);
    }

    public Object
    run(Object[] args)
    {
            PComprasC.cancelarBody( (PComprasC) state[0], (JoinPoint) state[1] );
            return null;
        
    }
}
