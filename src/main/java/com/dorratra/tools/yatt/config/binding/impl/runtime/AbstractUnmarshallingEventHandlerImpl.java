/*
 * Supplies the shared machinery of the unmarshalling state machines: subclasses switch on the
 * protected state field and call back into these methods. Events a subclass does not handle fall
 * to the default methods, which throw an error built by the context. Nesting works through the
 * context's handler stack. The spawn methods push a child handler and replay the triggering event
 * to it, and the revert methods pop the current handler and replay the event to its parent.
 */
package com.dorratra.tools.yatt.config.binding.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the impls' state machines. An event the current state has no transition for ends up in
 * one of the methods here and stops the unmarshalling.
 */
public abstract class AbstractUnmarshallingEventHandlerImpl
    implements UnmarshallingEventHandler
{

    /**
     * Shared with every handler spawned from this one; the handler stack and the pushed attribute
     * sets are kept on it.
     */
    protected final UnmarshallingContext context;
    /**
     * Starts at 0, the Java default, unless a subclass's protected constructor sets another start
     * state.
     */
    protected int state;

    /**
     * stateTextTypes has one character per state; every state of this binding takes text as it
     * comes, so only the length matters to the impls.
     */
    public AbstractUnmarshallingEventHandlerImpl(UnmarshallingContext context, String stateTextTypes) {
        this.context = context;
    }

    public void enterElement(String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        // The message uses qname, the name as it is written in the document.
        throw context.createError("unexpected element <" + qname + ">");
    }

    public void leaveElement(String uri, String local, String qname)
        throws SAXException
    {
        throw context.createError("unexpected end of element </" + qname + ">");
    }

    public void enterAttribute(String uri, String local, String qname)
        throws SAXException
    {
        throw context.createError("unexpected attribute " + qname);
    }

    public void leaveAttribute(String uri, String local, String qname)
        throws SAXException
    {
        throw context.createError("unexpected end of attribute " + qname);
    }

    public void text(String s)
        throws SAXException
    {
        // Delegates to the subclass's handleText, where the subclass catches runtime exceptions.
        handleText(s);
    }

    protected abstract void handleText(String s)
        throws SAXException;

    /**
     * Sets the state without any check, so nextState must be a state of this handler's own
     * machine.
     */
    public void leaveChild(int nextState) {
        state = nextState;
    }

    protected void handleUnexpectedTextException(String text, RuntimeException e)
        throws SAXException
    {
        throw context.createError("unexpected text \"" + text + "\"", e);
    }

    protected void handleParseConversionException(Exception e)
        throws SAXException
    {
        // Keeps the original exception as the cause and puts its text into the message.
        throw context.createError("cannot read a value: " + e, e);
    }

    // The spawn methods push the handler of a child and pass it the event that starts it; when the
    // child is done, this handler continues in state memento.

    protected void spawnHandlerFromEnterElement(UnmarshallingEventHandler h, int memento, String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        // The handler is pushed before the event is forwarded, so any events the child triggers in
        // turn already find it on top of the stack.
        context.pushContentHandler(h, memento);
        h.enterElement(uri, local, qname, atts);
    }

    protected void spawnHandlerFromLeaveElement(UnmarshallingEventHandler h, int memento, String uri, String local, String qname)
        throws SAXException
    {
        context.pushContentHandler(h, memento);
        h.leaveElement(uri, local, qname);
    }

    /**
     * Instantiates c through its no-argument constructor. Any failure there, including a class
     * that does not implement UnmarshallableObject, becomes a context error with the cause
     * attached. The new object's own handler is then pushed with the memento.
     */
    private UnmarshallableObject spawn(Class c, int memento)
        throws SAXException
    {
        UnmarshallableObject child;
        try {
            child = (UnmarshallableObject) c.newInstance();
        } catch (Exception e) {
            throw context.createError("cannot create " + c.getName(), e);
        }
        context.pushContentHandler(child.createUnmarshaller(context), memento);
        return child;
    }

    protected Object spawnChildFromEnterElement(Class c, int memento, String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        Object child = spawn(c, memento);
        // getCurrentHandler now returns the child's handler that spawn pushed, so the child sees
        // the event that started it. The new object is returned for the caller to store.
        context.getCurrentHandler().enterElement(uri, local, qname, atts);
        return child;
    }

    protected Object spawnChildFromLeaveElement(Class c, int memento, String uri, String local, String qname)
        throws SAXException
    {
        Object child = spawn(c, memento);
        context.getCurrentHandler().leaveElement(uri, local, qname);
        return child;
    }

    protected Object spawnChildFromEnterAttribute(Class c, int memento, String uri, String local, String qname)
        throws SAXException
    {
        Object child = spawn(c, memento);
        context.getCurrentHandler().enterAttribute(uri, local, qname);
        return child;
    }

    protected Object spawnChildFromLeaveAttribute(Class c, int memento, String uri, String local, String qname)
        throws SAXException
    {
        Object child = spawn(c, memento);
        context.getCurrentHandler().leaveAttribute(uri, local, qname);
        return child;
    }

    protected Object spawnChildFromText(Class c, int memento, String value)
        throws SAXException
    {
        Object child = spawn(c, memento);
        context.getCurrentHandler().text(value);
        return child;
    }

    // The revert methods end this handler and pass the event on to its parent.

    protected void revertToParentFromEnterElement(String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        // Popping first makes getCurrentHandler return the parent, which then handles the event
        // this handler could not.
        context.popContentHandler();
        context.getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    protected void revertToParentFromLeaveElement(String uri, String local, String qname)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().leaveElement(uri, local, qname);
    }

    protected void revertToParentFromEnterAttribute(String uri, String local, String qname)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().enterAttribute(uri, local, qname);
    }

    protected void revertToParentFromLeaveAttribute(String uri, String local, String qname)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().leaveAttribute(uri, local, qname);
    }

    protected void revertToParentFromText(String value)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().text(value);
    }

}
