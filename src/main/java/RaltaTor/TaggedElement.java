package RaltaTor;

/**
 * Declares nothing of its own beyond BaseCodec.
 */
class TaggedElement extends BaseCodec
{
}
