#!/bin/sh
# Scheduled by script_comp.cfg: notes each run in ../log/heartbeat.log.
mkdir -p ../log
date >> ../log/heartbeat.log
