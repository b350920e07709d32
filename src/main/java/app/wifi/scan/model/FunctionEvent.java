/*
 * Event that carries one Config.FUNCTION value in its public function field.
 */
package app.wifi.scan.model;

import com.valnolin.mobile.utils.Config;

public class FunctionEvent extends Event {

    public FunctionEvent(Config.FUNCTION type) {
        function = type;
    }

    public Config.FUNCTION function;

}
