// Stands in for Matisse's Glide image engine. The system picker loads its own thumbnails, so the
// engine has nothing to do.
package com.zhihu.matisse.engine.impl

class GlideEngine
