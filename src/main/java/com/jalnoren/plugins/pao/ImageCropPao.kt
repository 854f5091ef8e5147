/*
 * Forwards crop requests to the ImageCrop plugin, looked up again on each call. The crop is
 * skipped when the plugin is missing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IImageCrop

class ImageCropPao: BasePao() {

    companion object{
        private val plugin: IImageCrop?
            get() = getPlugin( "ImageCrop" )

        fun crop( cropPath: String, outputX: Int, outputY: Int ) {
            plugin?.crop( cropPath, outputX, outputY )
        }
    }
}
