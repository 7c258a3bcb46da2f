// Stand-in for z.td.component.protocol.SimpleWidgetFactory of the internal base library z.td.component.
package z.td.component.protocol

import z.td.component.protocol.publics.widget.IReqConvert

/**
 * Gives the engine the app's parts (see ProtocolEngine.Builder).
 */
abstract class SimpleWidgetFactory {
    abstract fun createReqConvert(): IReqConvert?
}
