package RaltaTor;

/**
 * Declares nothing of its own beyond BaseCodec.
 */
class TypeElement extends BaseCodec
{
}
